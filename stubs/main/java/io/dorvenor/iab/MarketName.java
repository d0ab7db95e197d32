// Stands in for the billing library's MarketName: the market the purchases go through, by the name its API uses.
package io.dorvenor.iab;

public enum MarketName {
    CafeBazaar("cafebazaar");

    private final String apiName;

    MarketName(String apiName) {
        this.apiName = apiName;
    }

    public String getAPIName() {
        return apiName;
    }
}
