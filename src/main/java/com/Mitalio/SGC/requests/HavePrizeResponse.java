/*
 * Holds a success flag, an enable flag and an integer message id behind plain getters and setters;
 * fields left unset read as false, false and zero.
 */
package com.Mitalio.SGC.requests;

public class HavePrizeResponse {
    private boolean ok;
    private boolean enable;
    private int messageId;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
