/*
 * Sends each tag and message to Gdx.app.log, libGDX's info-level log.
 */
package com.Mitalio.Misc;

import com.badlogic.gdx.Gdx;

public class Log {
    public static void e(String Tag,String Msg){
        Gdx.app.log(Tag, Msg);
    }
}
