// Stands in for the backend SDK's realtime ChallengeListener.
package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.connectivity.challenge.ChallengeReadyMessage;

public interface ChallengeListener extends RalranoListener {
    void onChallengeReady(ChallengeReadyMessage message);
}
