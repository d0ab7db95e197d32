// Stands in for the backend SDK's realtime message base: a message read from JSON that hands
// itself to the listener of its kind.
package com.ralrano.java.realtime.core;

import com.ralrano.java.realtime.core.listeners.RalranoListener;

public abstract class RalranoConnectivityMessage {
    protected abstract void onMessageReceived(RalranoListener ralranoListener);
}
