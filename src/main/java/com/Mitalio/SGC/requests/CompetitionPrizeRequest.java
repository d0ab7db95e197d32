package com.Mitalio.SGC.requests;

/**
 * Plain holder asking for the prize of a rank on a map. Both values are 0 until set.
 */
public class CompetitionPrizeRequest {
    private int mapId;
    private int rank;

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
