/*
 * Posted to the handler by PurchaseTask after a failed validation; passes the result's error code
 * to the listener's onBillingError with a null second argument.
 */
package io.dorvenor.iab;

import android.util.Pair;

class PurchaseErrorNotifier implements Runnable {
    final PurchaseTask task;
    final Pair<Boolean, Integer> result;

    PurchaseErrorNotifier(PurchaseTask t, Pair<Boolean, Integer> r) {
        task = t;
        result = r;
    }

    @Override
    public void run() {
        task.processor.listener.onBillingError(result.second, null);
    }
}
