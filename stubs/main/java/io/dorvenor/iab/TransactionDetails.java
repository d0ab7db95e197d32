// Stands in for the billing library's TransactionDetails: the product and token of one purchase, read from the
// market's purchase data (JSON).
package io.dorvenor.iab;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetails {
    public final String productId;
    public final String purchaseToken;

    public TransactionDetails(String responseData) throws JSONException {
        JSONObject json = new JSONObject(responseData);
        productId = json.getString("productId");
        purchaseToken = json.getString("purchaseToken");
    }
}
