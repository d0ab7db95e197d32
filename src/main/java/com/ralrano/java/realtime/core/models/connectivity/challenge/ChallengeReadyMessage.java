/*
 * Holds the data of a challenge-ready notification: participant ids, challenge and match
 * identifiers, an address and an extra message. When the message is dispatched to a listener, it
 * passes itself to that listener's challenge-ready callback. The fields are plain state read and
 * written through the accessors below.
 */
package com.ralrano.java.realtime.core.models.connectivity.challenge;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;
import com.ralrano.java.realtime.core.listeners.ChallengeListener;

import java.util.List;

/**
 * Challenge ready message
 */
public class ChallengeReadyMessage extends RalranoConnectivityMessage {
    /**
     * The list reference is stored and returned as given, so changes a caller makes to it are seen
     * by every holder of this message.
     */
    private List<String> participants;
    private String challengeId;
    private String address;
    private String extraMessage;
    private String matchId;
    private String realtimeChallengeId;
    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
        // The listener must be a ChallengeListener; any other listener type throws
        // ClassCastException here before the callback runs.
        ChallengeListener challengeListener = (ChallengeListener) ralranoListener;
        challengeListener.onChallengeReady(this);
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getMatchId() {
        return matchId;
    }
}
