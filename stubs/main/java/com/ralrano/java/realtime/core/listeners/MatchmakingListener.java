// Stands in for the backend SDK's realtime MatchmakingListener.
package com.ralrano.java.realtime.core.listeners;

import com.ralrano.java.realtime.core.models.connectivity.matchmaking.MatchUpdateMessage;

public interface MatchmakingListener extends RalranoListener {
    void onMatchUpdate(MatchUpdateMessage message);
}
