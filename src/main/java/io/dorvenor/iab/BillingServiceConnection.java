/*
 * Links the Android service binding to a BillingProcessor by setting its billingService field on
 * connect and clearing it to null on disconnect. If the processor is not yet initialized on
 * connect, a RestoreHistoryTask runs and reports initialization itself; otherwise the listener, if
 * set, is told at once.
 */
package io.dorvenor.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final BillingProcessor processor;

    BillingServiceConnection(BillingProcessor bp) {
        processor = bp;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        processor.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        processor.billingService = IInAppBillingService.Stub.asInterface(service);
        if (!processor.isInitialized()) {
            new RestoreHistoryTask(this).execute();
        } else {
            if (processor.listener != null)
                processor.listener.onBillingInitialized();
        }
    }
}
