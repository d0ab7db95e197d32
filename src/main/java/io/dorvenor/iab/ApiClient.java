/*
 * Signs an HS256 JSON Web Token carrying the app id once, at construction, and sends it as a
 * bearer Authorization header on every POST this client makes to the billing API. checkPurchase
 * and sendProductDetails build JSON bodies and pass them to postJson, which wraps the body in a
 * UTF-8 entity and hands it to sendRequest. sendRequest turns any non-200 status into an
 * IOException whose message starts with "status: " and the code. checkPurchase parses that prefix
 * back out to pick its result code. isNetworkAvailable is a static check that uses none of the
 * client's state.
 */
package io.dorvenor.iab;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.auth0.jwt.Algorithm;
import com.auth0.jwt.JWTSigner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Full header value, "bearer " plus the signed token; it is fixed for the life of the client,
     * so changing the aid or secret needs a new client.
     */
    private final String authorization;

    /**
     * The context argument is not used here; the token is signed eagerly, so a null secret fails
     * in the constructor rather than on the first request.
     */
    public ApiClient(Context context, String aid, String apiSecret) {
        String jwt = createToken(aid, apiSecret);
        authorization = "bearer " + jwt;
        Log.d("API", "initialized");
    }

    /**
     * Signs a claim set holding only the aid with HMAC-SHA256, keyed by the secret's bytes in the
     * platform default charset.
     */
    private String createToken(String aid, String apiSecret) {
        byte[] secret = apiSecret.getBytes();

        Map<String, Object> claims = new TreeMap<String, Object>();
        claims.put("aid", aid);

        JWTSigner.Options options = new JWTSigner.Options();
        options.setAlgorithm(Algorithm.HS256);

        JWTSigner signer = new JWTSigner(secret);
        return signer.sign(claims, options);
    }


    /**
     * Returns true only when an active network exists and reports itself connected; it returns
     * false when there is none, when the network-state permission is missing (logged with a
     * manifest hint), or when any other exception is thrown.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                result = true;
            }
        } catch (SecurityException ex) {
            Log.e("Dorvenor", "Please add <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\"/> to your app manifest");
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Adds the market name to the caller's JSON object in place, then posts it; null details are
     * skipped, and network or JSON failures are only logged, so callers get no signal of failure.
     */
    protected void sendProductDetails(JSONObject details, String marketName) {
        if (details != null) {
            Log.i("Dorvenor API", "Sending product details");
            try {
                details.put("market_name", marketName);
                postJson("https://api.dorvenor.io/v1/billing/products", details);
            } catch (IOException | JSONException e) {
                Log.e("Dorvenor API", "Failed to send product details");
            }
        }
    }

    // Result codes: 0 valid, 1 HTTP 402, 2 request or response not valid JSON,
    // 3 unexpected response content, 4 request failed, 5 purchase invalid
    protected int checkPurchase(TransactionDetails details, boolean subscription, MarketName marketName) {
        Log.i("Dorvenor API", "Checking purchase validity");

        JSONObject request = new JSONObject();
        try {
            // Subscriptions and one-time products send the same id under different field names,
            // and go to different endpoints below.
            request.put(subscription ? "subscription_id" : "product_id", details.productId);
            request.put("purchase_token", details.purchaseToken);
            request.put("market_name", marketName.getAPIName());
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        String apiURL;
        if (subscription) {
            apiURL = "https://api.dorvenor.io/v1/billing/check/subscription";
        } else {
            apiURL = "https://api.dorvenor.io/v1/billing/check/purchase";
        }

        String response;
        try {
            response = postJson(apiURL, request);
        } catch (IOException e) {
            e.printStackTrace();
            String message = e.getMessage();
            // Depends on sendRequest's message format: the three characters after "status: " are
            // the HTTP code, so "status: 402 Payment Required" gives 402 and result 1; any other
            // status, or an IOException without that prefix, gives 4.
            if (message != null && message.startsWith("status: ")) {
                String rawStatusCode = message.substring("status: ".length(), "status: ".length()+3);
                int statusCode = Integer.parseInt(rawStatusCode);
                switch (statusCode) {
                    case 402:
                        return 1;
                    default:
                        return 4;
                }
            } else {
                return 4;
            }
        }

        JSONObject responseJson;
        try {
            responseJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("API", "Response is not in a valid json format\n" + response);
            return 2;
        }

        // An "unknown" state counts as valid (0), so only an explicit "invalid" yields 5; a
        // missing purchaseState key or any other value yields 3.
        try {
            String purchaseState = responseJson.getString("purchaseState");
            Log.i("API", "purchase state is " + purchaseState);
            if ("valid".equals(purchaseState) || "unknown".equals(purchaseState)) {
                return 0;
            } else if ("invalid".equals(purchaseState)) {
                return 5;
            } else {
                Log.e("API", "Invalid response format");
                return 3;
            }
        } catch (JSONException e) {
            Log.e("API", "Invalid response format");
            e.printStackTrace();
            return 3;
        }
    }


    /**
     * Serializes the JSON as a UTF-8 body and leaves headers, sending and status handling to
     * sendRequest.
     */
    private String postJson(String url, JSONObject json) throws IOException {
        HttpPost request = new HttpPost(url);

        try {
            StringEntity se = new StringEntity(json.toString(), "UTF-8");
            request.setEntity(se);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sendRequest(request);
    }

    /**
     * Creates a new HttpClient for each call and sets the JSON and bearer headers on the request
     * before executing it.
     */
    private String sendRequest(HttpRequestBase request) throws IOException {
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter("keepAlive", false);

        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json; charset=UTF-8");
        request.setHeader("Authorization", authorization);

        Log.d("API", "Making a " + request.getMethod() + " request to " + request.getURI().toString());

        HttpResponse response = client.execute(request);
        StatusLine statusLine = response.getStatusLine();

        Log.d("API", "Response status line is " + statusLine);
        // On a non-200 status, closes the body stream and then throws; the message format "status:
        // <code> <reason>" is what checkPurchase parses.
        if (statusLine.getStatusCode() != 200) {
            response.getEntity().getContent().close();
            throw new IOException("status: " + statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
        }

        // The whole body is buffered in memory and decoded with the platform default charset.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getEntity().writeTo(out);
        String responseString = out.toString();
        out.close();

        return responseString;
    }
}
