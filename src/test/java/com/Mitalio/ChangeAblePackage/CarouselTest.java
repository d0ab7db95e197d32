/*
 * Pans the car selector's carousel and checks which item it snaps to and where the camera comes to
 * rest.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Scene.CarSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.host.LauncherTest;

import org.junit.Test;

import static org.junit.Assert.*;

public class CarouselTest extends LauncherTest {
    @Test
    public void panSnapsToTheNearestItem() {
        act.sceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
        host.frame();
        CarSelectorScene scene = (CarSelectorScene) act.sceneManager.currentBaseScene;
        // car items are 300 wide with 100 between them: item i is centred at 450 + 400 i
        drag(-150);
        assertEquals(0, scene.change.current);
        assertEquals(450, scene.getCamera().position.x, 0.01f);
        // The 150 px pan was under half the 400 px pitch and snapped back to item 0, while this
        // 250 px one passes half and snaps on to item 1.
        drag(-250);
        assertEquals(1, scene.change.current);
        assertEquals(850, scene.getCamera().position.x, 0.01f);
    }
}
