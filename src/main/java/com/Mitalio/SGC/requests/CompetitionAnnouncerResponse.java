/*
 * Holds four independent values behind plain getters and setters, with no checks on them; of the
 * shown code, only CompetitionDialog reads it, taking getMessage as its alert's text.
 */
package com.Mitalio.SGC.requests;

/**
 * Plain holder; ok and enable are false, messageId is 0 and message is null until set.
 */
public class CompetitionAnnouncerResponse {
    private boolean ok;
    private boolean enable;
    private int messageId;
    private String message;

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

    /**
     * CompetitionDialog.show reads this, so set it before that dialog appears.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
