package com.Mitalio.SGC.requests;

/**
 * Plain holder carrying a coin code to redeem.
 */
public class CoinCodeRequest {
    private String code;

    public CoinCodeRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
