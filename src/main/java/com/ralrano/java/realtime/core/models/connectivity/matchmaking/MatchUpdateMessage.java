/*
 * Holds a matchmaking update: the participants, the id of the matchmaking request it belongs to,
 * and an extra message. When dispatched, it hands itself to the listener's match-update callback.
 */
package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.MatchmakingListener;

import java.util.List;

/**
 * Match update message
 */
public class MatchUpdateMessage extends RalranoConnectivityMessage{
    /**
     * Stored and returned by reference, so later changes to the list are visible through this
     * message.
     */
    private List<MatchUpdateParticipant> participants;
    private String requestId;
    private String extraMessage;

    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // The listener must be a MatchmakingListener; any other type throws ClassCastException
        // before onMatchUpdate is called.
        MatchmakingListener matchmakingListener = (MatchmakingListener) ralranoListener;
        matchmakingListener.onMatchUpdate(this);
    }

    public List<MatchUpdateParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MatchUpdateParticipant> participants) {
        this.participants = participants;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
