/*
 * Declares, with no implementation here, the contract an in-app purchase backend must meet: setup,
 * readiness, starting a purchase by integer id and reporting what was bought.
 */
package com.Mitalio.PurchaseIAB;

import java.util.ArrayList;

public class purchaseIAB {
    public static interface IABInterface {

        public void init();

        public boolean isReadyForPurchase();

        public void makePurchase(int id);

        public void givenPurchaseFlowDone();

        public ArrayList<Integer> getPrices();

        public boolean isSthPurchased();

        public int getPurchasedID();
    }
}
