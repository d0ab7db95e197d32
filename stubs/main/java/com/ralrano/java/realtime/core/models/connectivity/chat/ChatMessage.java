// Stands in for the backend SDK's realtime chat message.
package com.ralrano.java.realtime.core.models.connectivity.chat;

import com.ralrano.java.realtime.core.RalranoConnectivityMessage;
import com.ralrano.java.realtime.core.listeners.RalranoListener;

public class ChatMessage extends RalranoConnectivityMessage {
    @Override
    protected void onMessageReceived(RalranoListener ralranoListener) {
    }
}
