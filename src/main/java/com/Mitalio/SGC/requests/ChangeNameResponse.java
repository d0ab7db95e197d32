package com.Mitalio.SGC.requests;

/**
 * Plain holder; ok is false and message is null until set.
 */
public class ChangeNameResponse {
    private boolean ok;
    private String message;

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
}
