/*
 * A tab scene that adds nothing to BaseTabScene and only passes on its constructor arguments.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.utils.viewport.Viewport;

public class SelectableTabScene extends BaseTabScene{
    public SelectableTabScene(MainActivity act, Viewport viewport){
        super(act,viewport);
    }
}
