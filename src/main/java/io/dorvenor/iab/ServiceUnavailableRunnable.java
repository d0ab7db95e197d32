/*
 * Reports billing error code 110 to the processor's listener with a null second argument; the
 * listener must be set before this runs.
 */
package io.dorvenor.iab;

class ServiceUnavailableRunnable implements Runnable {
    final BillingProcessor processor;

    ServiceUnavailableRunnable(BillingProcessor p) {
        processor = p;
    }

    @Override
    public void run() {
        processor.listener.onBillingError(110, null);
    }
}
