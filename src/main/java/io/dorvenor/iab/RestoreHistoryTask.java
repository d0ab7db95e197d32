/*
 * Restores purchase history on a background thread. Then, on the UI thread, it refreshes the
 * processor's purchases and tells the listener when the restore succeeded. onBillingInitialized
 * fires after every attempt, success or failure, whenever a listener is set.
 */
package io.dorvenor.iab;

import android.os.AsyncTask;

class RestoreHistoryTask extends AsyncTask<java.lang.Void,Void,Boolean> {
    final BillingServiceConnection connection;

    RestoreHistoryTask(BillingServiceConnection c) {
        connection = c;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runRestore(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyRestored(result);
    }

    protected Boolean runRestore(Void... voids) {
        return connection.processor.restorePurchases();
    }

    protected void notifyRestored(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            connection.processor.refreshPurchases();
            if (connection.processor.listener != null)
                connection.processor.listener.onPurchaseHistoryRestored();
        }
        if (connection.processor.listener != null)
            connection.processor.listener.onBillingInitialized();
    }
}
