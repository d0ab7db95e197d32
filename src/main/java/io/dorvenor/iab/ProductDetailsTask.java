/*
 * Fetches the details of one SKU on a background thread and forwards them, tagged with the
 * processor's market name, to the API client. Only the first string passed to execute is used, and
 * the subscription flag picks the "subs" or "inapp" product type. Any failure is caught and
 * logged, including an empty argument list, which throws on the index.
 */
package io.dorvenor.iab;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

class ProductDetailsTask extends AsyncTask<String, Void, Void> {
    final BillingProcessor processor;
    final boolean subscription;

    ProductDetailsTask(BillingProcessor processor, boolean subscription) {
        this.processor = processor;
        this.subscription = subscription;
    }

    @Override
    protected Void doInBackground(String... strings) {
        return fetchDetails(strings);
    }

    protected Void fetchDetails(String... skus) {
        try {
            JSONObject details  = processor.buildProductDetailsRequest(skus[0], subscription ? "subs" : "inapp");
            processor.apiClient.sendProductDetails(details, processor.marketName.getAPIName());
        } catch (Exception  e) {
            Log.e("Dorvenor", "Failed retrieving product details");
        }

        return null;
    }
}
