// Stands in for the backend SDK's realtime match participant (read from JSON; no member is used).
package com.ralrano.java.realtime.core.models.connectivity.matchmaking;

public class MatchUpdateParticipant {
}
