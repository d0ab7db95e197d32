/*
 * Holds three integers, an arena, a map index and a replay count, each behind a plain getter and
 * setter; unset fields stay at zero and nothing checks their ranges.
 */
package com.Mitalio.SGC.requests;

public class FindMatchRequest {
    private int arena;
    private int mapIndex;
    private int replayCount;

    public int getArena() {
        return arena;
    }

    public void setArena(int arena) {
        this.arena = arena;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public int getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }
}
