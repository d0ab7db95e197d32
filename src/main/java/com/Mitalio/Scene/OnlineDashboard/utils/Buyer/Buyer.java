/*
 * Declares the three purchase callbacks; OnlineBuyerDialog's accept button calls buyItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Buyer;

public interface Buyer
{
    void buyItem();
    void setCanBuy();
    void purchaseItem();
}
