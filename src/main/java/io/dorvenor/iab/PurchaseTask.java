/*
 * Validates a completed purchase off the main thread through BillingProcessor.validatePurchase,
 * which also receives the cache, the raw response data and the signature. The returned pair's
 * first element decides the outcome. True posts a PurchasedNotifier; false posts a
 * PurchaseErrorNotifier carrying the pair's code. Both go through the processor's handler, and
 * nothing is posted when no listener is set at that moment.
 */
package io.dorvenor.iab;

import android.os.AsyncTask;
import android.util.Pair;

class PurchaseTask extends AsyncTask<Void, Void, Void> {

    final BillingProcessor processor;
    final String productId;
    final String responseData;
    final String signature;
    final boolean subscription;
    final PurchaseCache cache;
    final TransactionDetails details;

    PurchaseTask(BillingProcessor p, String pid, String rd, String s, boolean sub, PurchaseCache c, TransactionDetails d) {
        processor = p;
        productId = pid;
        responseData = rd;
        signature = s;
        subscription = sub;
        cache = c;
        details = d;
    }

    @Override
    protected Void doInBackground(Void... args) { return purchase(args); }

    protected Void purchase(Void... args) {
        Pair<Boolean, Integer> result = processor.validatePurchase(productId, responseData, signature, subscription, cache);
        if (result.first) {
            if (processor.listener != null)
                processor.handler.post(new PurchasedNotifier(this));
        } else {
            if (processor.listener != null)
                processor.handler.post(new PurchaseErrorNotifier(this, result));
        }
        return null;
    }
}
