package com.Mitalio.SGC.requests;

/**
 * Plain holder; ok is false until set.
 */
public class SaveReplayResponse {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
