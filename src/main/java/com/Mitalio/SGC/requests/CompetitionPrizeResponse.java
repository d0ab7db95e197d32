/*
 * Holds a success flag and an integer prize behind plain getters and setters; unset, they read as
 * false and zero.
 */
package com.Mitalio.SGC.requests;

public class CompetitionPrizeResponse {
    private boolean ok;
    private int prize;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }
}
