/*
 * Plain record of app-level stats; first-run defaults set numberOfAppRun to 1 and Version to 1.0.
 */
package com.Mitalio.DataStore;

public class GameStatData {
    public int numberOfAppRun;
    public float Version;
    public boolean adsDisable;
    public boolean hasRate;
    public boolean isFirstTimeShowed;
    public int FPS;
}
