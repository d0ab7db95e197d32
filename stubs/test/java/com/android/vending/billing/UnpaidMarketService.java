// Test stand-in for the market's in-app billing service (package com.farsitel.bazaar). It answers unpaid, so it never
// sells: every buy is answered "user canceled", nothing is owned, nothing can be consumed, no product is listed.
package com.android.vending.billing;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class UnpaidMarketService extends IInAppBillingService.Stub {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Makes the application's bindService calls deliver this stand-in, the way Robolectric hosts a bound service.
    public static UnpaidMarketService install(Application application) {
        UnpaidMarketService service = new UnpaidMarketService();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.farsitel.bazaar", UnpaidMarketService.class.getName()), service);
        return service;
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return answer(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(BILLING_RESPONSE_RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = answer(BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
