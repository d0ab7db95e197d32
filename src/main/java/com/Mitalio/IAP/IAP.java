/*
 * Declares a remove-ads SKU, a request code and a removeAds callback.
 */
package com.Mitalio.IAP;

public class IAP {
    public interface IABInterface{
        String SKU_REMOVE_ADS = "remove_ads";
        int RC_REQUEST = 10001;
        void removeAds();
    }
}
