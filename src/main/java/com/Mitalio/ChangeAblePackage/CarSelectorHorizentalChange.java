/*
 * Builds the car strip by placing each car's button under a lock overlay inside its own group,
 * then fills the slot positions. Each group goes into the inherited item list and is also attached
 * to the car selector scene, so create must run after the constructor has set act and mScene.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Entity.CarSelectorButton;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Enums.Enums;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.CarSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class CarSelectorHorizentalChange extends HorizentalChangablePackage {
	MainActivity act;

	public CarSelectorScene mScene;

	/**
	 * The scene is cast to CarSelectorScene, so passing any other scene type throws
	 * ClassCastException.
	 */
	public CarSelectorHorizentalChange(MainActivity acti, BaseScene pscene,
									   float X, float Y, float Width, float Height,
									   OrthographicCamera pCamera) {
		super(X, Y, Width, Height, pCamera);
		act = acti;
		mScene = (CarSelectorScene) pscene;
	}

	@Override
	public void create() {
		SWIPE_TIME = 0.1f;

		for (int i = 0; i < SceneManager.CAR_NUM; i++) {
			// Slot i shows the car whose id is Sorter.carPos[i + 1], so the display order comes
			// from that table and its entry 0 is not read here.
			final CarSelectorButton button = new CarSelectorButton(act,
					Sorter.carPos[i + 1], this);
			final Entity lockEnt = new Entity(mScene.lockTexture);

			button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
			int carId = Sorter.carPos[i + 1];

			Group g = new Group() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// The check runs on every draw, so a car unlocked while the scene is open
					// loses its overlay on the next frame; the lock entity is added after the
					// button and is drawn on top of it.
					if (act.carStatDatas[carId].lockStat == Enums.LOCKSTAT.LOCK) {
						lockEnt.setColor(lockEnt.getColor().r,
								lockEnt.getColor().g, lockEnt.getColor().b, 1);
					} else
						lockEnt.setColor(lockEnt.getColor().r,
								lockEnt.getColor().g, lockEnt.getColor().b, 0);
					super.draw(batch, parentAlpha);
				}
			};

			g.addActor(button);
			g.addActor(lockEnt);

			g.setBounds(0, 0, groupWidth, groupHeight);

			g.setSize(groupWidth, groupHeight);

			g.setTouchable(Touchable.enabled);

			addItem(g);

			mScene.attachChild(g);
		}

		// Each later slot steps by paddingX + groupWidth. With paddingX 20 and groupWidth 100 the
		// slots are 130, 250, 370. This fills items.size() + 1 entries.
		positions[0] = paddingX + groupWidth + paddingX / 2;
		for (int i = 1; i <= items.size(); i++)
			positions[i] = positions[i - 1] + paddingX + groupWidth;
	}
}
