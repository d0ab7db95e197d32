/*
 * Holds four on/off settings; first-run defaults turn music, sound and vibration on.
 */
package com.Mitalio.DataStore;

public class SettingStatData {
    public boolean isLightOff,isMusicOn,isSoundOn,isVibrateOn;
}
