// Stands in for the billing library's BillingProcessor, written from its callers (DorvenorPurchase,
// AndroidLauncher.onActivityResult and the tasks beside it): binds the market's in-app billing service, buys through
// it, checks each purchase's signature against the licence key and then with ApiClient, consumes and restores.
package io.dorvenor.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;

public class BillingProcessor extends PreferenceStore {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IConsumeCallback {
        void onSuccess(String productId);

        void onError(String productId);
    }

    // Error codes besides the market's own response codes (110, no billing service, is ServiceUnavailableRunnable's).
    public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;
    public static final int BILLING_ERROR_CHECK_FAILED = 103;
    public static final int BILLING_ERROR_OTHER_ERROR = 104;

    static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    private static final int API_VERSION = 3;
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final String PRODUCT_TYPE = "inapp";
    private static final String RESTORED_KEY = ".products.restored";

    IInAppBillingService billingService;
    IBillingHandler listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    final ApiClient apiClient;
    final MarketName marketName = MarketName.CafeBazaar;
    private final String licenseKey;
    private final PurchaseCache cachedProducts;
    private final BillingServiceConnection serviceConnection = new BillingServiceConnection(this);

    public BillingProcessor(Context context, String licenseKey, String appId, String appSecret, IBillingHandler billingHandler) {
        super(context.getApplicationContext());
        this.licenseKey = licenseKey;
        listener = billingHandler;
        apiClient = new ApiClient(getContext(), appId, appSecret);
        cachedProducts = new PurchaseCache(getContext(), ".products.cache");
        Intent intent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
        intent.setPackage("com.farsitel.bazaar");
        if (!getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))
            handler.post(new ServiceUnavailableRunnable(this));
    }

    // Bound to the market and the purchase history restored once (BillingServiceConnection restores it first).
    public boolean isInitialized() {
        return billingService != null && getBoolean(getPreferencesName() + RESTORED_KEY, false);
    }

    public boolean purchase(Activity activity, String productId) {
        if (!isInitialized())
            return false;
        try {
            Bundle bundle = billingService.getBuyIntent(API_VERSION, getContext().getPackageName(), productId, PRODUCT_TYPE, "");
            int response = bundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent buyIntent = bundle.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), PURCHASE_FLOW_REQUEST_CODE, new Intent(), 0, 0, 0);
                return true;
            }
            if (listener != null)
                listener.onBillingError(response, null);
        } catch (Exception e) {
            if (listener != null)
                listener.onBillingError(BILLING_ERROR_OTHER_ERROR, e);
        }
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE)
            return false;
        int response = data == null ? BILLING_ERROR_OTHER_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        try {
            if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                TransactionDetails details = new TransactionDetails(purchaseData);
                new PurchaseTask(this, details.productId, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"), false, cachedProducts, details).execute();
            } else if (listener != null) {
                listener.onBillingError(response, null);
            }
        } catch (Exception e) {
            if (listener != null)
                listener.onBillingError(BILLING_ERROR_OTHER_ERROR, e);
        }
        return true;
    }

    Pair<Boolean, Integer> validatePurchase(String productId, String responseData, String signature, boolean subscription, PurchaseCache cache) {
        if (!verifySignature(responseData, signature))
            return new Pair<>(false, BILLING_ERROR_INVALID_SIGNATURE);
        try {
            if (apiClient.checkPurchase(new TransactionDetails(responseData), subscription, marketName) != 0)
                return new Pair<>(false, BILLING_ERROR_CHECK_FAILED);
        } catch (JSONException e) {
            return new Pair<>(false, BILLING_ERROR_OTHER_ERROR);
        }
        cache.addPurchase(productId, responseData, signature);
        return new Pair<>(true, BILLING_RESPONSE_RESULT_OK);
    }

    // The market signs the purchase data with SHA1withRSA; licenseKey is its Base64 X.509 public key.
    private boolean verifySignature(String responseData, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT))));
            verifier.update(responseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("Dorvenor", "Purchase signature not verified");
            return false;
        }
    }

    public boolean consumePurchase(String productId) {
        PurchaseInfo purchase = cachedProducts.getPurchase(productId);
        if (!isInitialized() || purchase == null)
            return false;
        try {
            String token = new TransactionDetails(purchase.responseData).purchaseToken;
            if (billingService.consumePurchase(API_VERSION, getContext().getPackageName(), token) == BILLING_RESPONSE_RESULT_OK) {
                cachedProducts.removePurchase(productId);
                return true;
            }
        } catch (Exception e) {
            Log.e("Dorvenor", "Failed to consume " + productId);
        }
        return false;
    }

    // Replaces the cached purchases with the ones the market lists as owned.
    boolean restorePurchases() {
        try {
            Bundle bundle = billingService.getPurchases(API_VERSION, getContext().getPackageName(), PRODUCT_TYPE, null);
            if (bundle.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK)
                return false;
            ArrayList<String> purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            cachedProducts.getPreferences(); // clears the cache
            for (int i = 0; i < purchases.size(); i++)
                cachedProducts.addPurchase(new TransactionDetails(purchases.get(i)).productId, purchases.get(i), signatures.get(i));
            return true;
        } catch (Exception e) {
            Log.e("Dorvenor", "Failed to restore purchases");
            return false;
        }
    }

    // Records the history as restored, so later bindings are initialized at once.
    void refreshPurchases() {
        putBoolean(getPreferencesName() + RESTORED_KEY, true);
    }

    JSONObject buildProductDetailsRequest(String sku, String type) throws Exception {
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Collections.singletonList(sku)));
        Bundle details = billingService.getSkuDetails(API_VERSION, getContext().getPackageName(), type, query);
        return new JSONObject(details.getStringArrayList("DETAILS_LIST").get(0));
    }

    public void release() {
        if (billingService != null) {
            getContext().unbindService(serviceConnection);
            billingService = null;
        }
    }
}
