// Stands in for the backend SDK's realtime RalranoListener: the common type of realtime listeners.
package com.ralrano.java.realtime.core.listeners;

public interface RalranoListener {
}
