/*
 * Consumes one product through the BillingProcessor on a background thread and reports the outcome
 * on the UI thread. The strings passed to execute are ignored; the product id fixed at
 * construction is what gets consumed.
 */
package io.dorvenor.iab;

import android.os.AsyncTask;

class ConsumeTask extends AsyncTask<String, Void, Boolean> {
    final BillingProcessor processor;
    final String productId;
    final BillingProcessor.IConsumeCallback callback;

    ConsumeTask(BillingProcessor p, String pid, BillingProcessor.IConsumeCallback c) {
        processor = p;
        productId = pid;
        callback = c;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return consume(strings);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        notifyResult(success);
    }

    protected Boolean consume(String... voids) {
        return processor.consumePurchase(productId);
    }

    /**
     * With a null callback the result is dropped; otherwise true calls onSuccess and false calls
     * onError with the same product id.
     */
    protected void notifyResult(Boolean success) {
        if (callback != null) {
            if (success)
                callback.onSuccess(productId);
            else
                callback.onError(productId);
        }
        super.onPostExecute(success);
    }
}
