package com.Mitalio.SGC.requests;

/**
 * Plain holder; ok is false, message and coin are null until set. coin is the number of coins
 * as a numeric string.
 */
public class CoinCodeResponse {
    private boolean ok;
    private String message;
    private String coin;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
