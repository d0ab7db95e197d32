// Stands in for the backend SDK's realtime message factory: the message class for a "_type" value
// (the chat history, its one caller, holds chat messages only).
package com.ralrano.java.realtime.core.models.connectivity;

import com.ralrano.java.realtime.core.models.connectivity.chat.ChatMessage;

public class RalranoConnectivityMessageFactory {
    public static Class getClass(String type) {
        if ("chat".equals(type)) return ChatMessage.class;
        throw new IllegalArgumentException("unknown message type " + type);
    }
}
