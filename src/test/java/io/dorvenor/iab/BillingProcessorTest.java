/*
 * Runs BillingProcessor against an installed UnpaidMarketService and a market that cannot be
 * bound, and records the handler's callbacks as strings, so each test compares their order and
 * error codes as a list. AsyncTasks run inline, and idling the main looper delivers the service
 * connection and the posted results before each check. Binding is expected to restore history and
 * then report that billing is initialized. A purchase the market answers as unpaid, a purchase
 * result whose signature fails to verify, and a bind that fails each end in one billing error.
 */
package io.dorvenor.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.UnpaidMarketService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingProcessorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback adds one string to events, so a list comparison checks both which callbacks
     * came and in what order.
     */
    private final BillingProcessor.IBillingHandler handler = new BillingProcessor.IBillingHandler() {
        public void onProductPurchased(String productId, TransactionDetails details) { events.add("purchased"); }
        public void onPurchaseHistoryRestored() { events.add("restored"); }
        public void onBillingError(int errorCode, Throwable error) { events.add("error " + errorCode); }
        public void onBillingInitialized() { events.add("initialized"); }
    };

    @Before
    public void runTasksInline() {
        // AsyncTask work runs at once on the calling thread, so nothing is left pending once the
        // looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private BillingProcessor bindToUnpaidMarket() {
        UnpaidMarketService.install(app);
        BillingProcessor processor = new BillingProcessor(app, "YOUR_BAZAAR_PUBLIC_KEY", "id", "secret", handler);
        // The service binding is delivered on the main looper, so the processor is only connected
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return processor;
    }

    @Test
    public void bindingRestoresHistoryAndReportsInitialized() {
        BillingProcessor processor = bindToUnpaidMarket();
        assertTrue(processor.isInitialized());
        assertEquals(Arrays.asList("restored", "initialized"), events);
    }

    @Test
    public void purchaseAnsweredUnpaidEndsInBillingError() {
        BillingProcessor processor = bindToUnpaidMarket();
        // The events from binding are cleared so that only the purchase's callbacks are compared.
        events.clear();
        assertFalse(processor.purchase(Robolectric.buildActivity(Activity.class).get(), "salar2coin1"));
        assertEquals(Arrays.asList("error 1"), events);
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyIsRefused() {
        BillingProcessor processor = bindToUnpaidMarket();
        events.clear();
        // The response code 0 together with purchase data sends the result on to signature
        // checking, where a signature made up in the test cannot verify against the key.
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"salar2coin1\",\"purchaseToken\":\"token\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // true only says that the request code was handled; the error arrives after the looper
        // idles.
        assertTrue(processor.handleActivityResult(BillingProcessor.PURCHASE_FLOW_REQUEST_CODE, Activity.RESULT_OK, data));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error " + BillingProcessor.BILLING_ERROR_INVALID_SIGNATURE), events);
    }

    @Test
    public void noServiceToBindGivesError110() {
        // Robolectric makes bindService fail for this action, so the processor never connects.
        shadowOf(app).declareActionUnbindable("ir.cafebazaar.pardakht.InAppBillingService.BIND");
        BillingProcessor processor = new BillingProcessor(app, "YOUR_BAZAAR_PUBLIC_KEY", "id", "secret", handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(processor.isInitialized());
        assertEquals(Arrays.asList("error 110"), events);
    }
}
