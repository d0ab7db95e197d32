/*
 * Runs on the processor's handler and tells the listener which product was bought, passing the
 * task's transaction details.
 */
package io.dorvenor.iab;

class PurchasedNotifier implements java.lang.Runnable {
    final PurchaseTask task;

    PurchasedNotifier(PurchaseTask t) {
        task = t;
    }

    @Override
    public void run() {
        task.processor.listener.onProductPurchased(task.productId, task.details);
    }
}
