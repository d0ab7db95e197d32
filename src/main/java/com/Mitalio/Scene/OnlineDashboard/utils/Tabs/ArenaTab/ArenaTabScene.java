/*
 * Fills the scrollable arena tab with one ArenaItem per arena. Each item gets its numbered image,
 * a lock icon and the lock state from the matching terrain stat record. The create, draw and run
 * methods only defer to the base class.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.ArenaTab;

import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.OnlineConstants;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollableTabScene;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ArenaTabScene extends ScrollableTabScene
{
    public static final String ADD = "gfx/online/arena/";

    public ArenaTabScene(MainActivity act, Viewport viewport)
    {
        super(act, viewport);
    }

    @Override
    public void loadResources()
    {
        super.loadResources();
        // Arenas are numbered from 1, so image i.png and terrainStatDatas[i] share an index, and
        // index 0 is never read here.
        for(int i = 1 ; i <= OnlineConstants.ARENA_NUM; i++)
        {
            ArenaItem arenaItem = new ArenaItem();

            // All textures join disposeTextureArray so the scene frees them later.
            arenaItem.setImage(new Sprite(TextureHelper.loadTexture(ADD + i + ".png", disposeTextureArray)));

            Sprite lock = new Sprite(TextureHelper.loadTexture("levellock.png", disposeTextureArray));

            // Arena items get a lock sprite, a null coin sprite and no price.
            arenaItem.setCoinAndLock(null,lock);

            arenaItem.setLockstat(act.terrainStatDatas[i].lockStat);

            scroller.addItem(arenaItem);
        }
        // Spacing and offset are applied after every item has been added, and the scroller is
        // shifted 100 units down.
        scroller.setItemsPadding(50);
        scroller.setPosition(0,-100);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void run() {
        super.run();
    }
}
