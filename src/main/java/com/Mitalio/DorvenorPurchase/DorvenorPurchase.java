/*
 * Connects the game's purchase interface to a BillingProcessor. makePurchase stores which SKU
 * index is pending and starts the purchase, and the processor then calls back onProductPurchased
 * or onBillingError. The game polls isSthPurchased and getPurchasedID, then calls
 * givenPurchaseFlowDone to clear both. init must run before makePurchase or isReadyForPurchase,
 * because both use mDorvenorBilling.
 */
package com.Mitalio.DorvenorPurchase;

import android.util.Log;

import com.Mitalio.PurchaseIAB.purchaseIAB;
import com.Mitalio.SalarII.android.AndroidLauncher;

import io.dorvenor.iab.BillingProcessor;
import io.dorvenor.iab.TransactionDetails;

import java.util.ArrayList;

public class DorvenorPurchase implements purchaseIAB.IABInterface , BillingProcessor.IBillingHandler {
    /**
     * Each index here is the purchase id the game passes to makePurchase, and index 10 is the one
     * product that is not consumed after purchase.
     */
    private static String[] SKU_STRINGS_BAZAAR = {"salar2coin1", "salar2coin2", "salar2coin3", "salar2coin4" , "salar2coin5" ,"salar2coin6" ,"salar2coin7" ,"salar2coin8" ,"salar2coin9" ,"salar2coin10","salar2special"};

    private boolean isSthPurchased = false;
    /**
     * A value of -1 means no purchase is pending; makePurchase sets it and givenPurchaseFlowDone
     * resets it.
     */
    private int purchaseID = -1;

    public BillingProcessor mDorvenorBilling;
    private AndroidLauncher activity;

    public DorvenorPurchase(AndroidLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        activity.makeToastShorts("پرداخت با موفقیت انجام شد");
        isSthPurchased = true;
		// This uses the id stored by makePurchase, not productId, so it relies on makePurchase
		// having run for this purchase.
		activity.cavaio("Dorvenor DONE : " +SKU_STRINGS_BAZAAR[purchaseID] );
        Log.i("purchase" , "ID = " +purchaseID);
        // Index 10 stays owned, while every other SKU is consumed so it can be bought again.
        if (purchaseID == 10) {
            Log.i("purchase" , "Special bought!!! not consuming");
        } else {
            mDorvenorBilling.consumePurchase(SKU_STRINGS_BAZAAR[purchaseID]);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        activity.makeToastShorts("قسمت نشد");
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void init() {
        String BAZAAR_KEY = "YOUR_BAZAAR_PUBLIC_KEY";
        String DORVENOR_APP_ID = "YOUR_DORVENOR_APP_ID";
        String DORVENOR_APP_SECRET = "YOUR_DORVENOR_APP_SECRET";
        mDorvenorBilling = new BillingProcessor(activity, BAZAAR_KEY, DORVENOR_APP_ID , DORVENOR_APP_SECRET , this);
    }

    @Override
    public void makePurchase(int id) {
        Log.i("purchase", "make purchase : " + id);
        purchaseID = id;
		activity.cavaio("Dorvenor Try : " +SKU_STRINGS_BAZAAR[purchaseID] );
        mDorvenorBilling.purchase(activity, SKU_STRINGS_BAZAAR[id]);
    }

    @Override
    public void givenPurchaseFlowDone() {
        isSthPurchased = false;
        purchaseID = -1;
    }

    @Override
    public boolean isSthPurchased() {
        return isSthPurchased;
    }

    @Override
    public int getPurchasedID() {
        return purchaseID;
    }

    @Override
    public ArrayList<Integer> getPrices() {
        return null;
    }

	@Override
	public boolean isReadyForPurchase() {
        return mDorvenorBilling.isInitialized();
    }


    /**
     * The null check lets dispose run even if init never ran.
     */
    public void dispose() {
        if (mDorvenorBilling != null) {
            mDorvenorBilling.release();
        }
    }

}
