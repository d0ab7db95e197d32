// Stands in for the billing library's PurchaseInfo: a purchase's data and signature as PurchaseCache stores them.
package io.dorvenor.iab;

public class PurchaseInfo {
    public final String responseData;
    public final String signature;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
