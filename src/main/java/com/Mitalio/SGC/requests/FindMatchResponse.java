package com.Mitalio.SGC.requests;

import java.util.List;

/**
 * Plain holder; ok is false and replays (the URLs of the replay files) is null until set.
 */
public class FindMatchResponse {
    private boolean ok;
    private List<String> replays;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public List<String> getReplays() {
        return replays;
    }

    public void setReplays(List<String> replays) {
        this.replays = replays;
    }
}
