/*
 * Holds an arena, a car id, a map index and a file path behind plain getters and setters. The
 * three integers default to zero and the path to null when unset, and no setter checks or changes
 * its value.
 */
package com.Mitalio.SGC.requests;

public class SaveReplayRequest {

    private int arena;
    private int carId;
    private int mapIndex;
    private String filePath;

    public int getArena() {
        return arena;
    }

    public void setArena(int arena) {
        this.arena = arena;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
