/*
 * Builds the wheel strip for the car chosen in the selector data. The wheel count is read from a
 * text file for that car, and one group with a wheel button and a lock overlay is created for each
 * wheel. Overlays follow that car's wheelUnlock flags on every frame, groups join the item list
 * and the wheel scene, and the slot positions are filled last.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Entity.Entity;
import com.Mitalio.Entity.WheelSelectorButton;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.WheelSelectorScene;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WheelSelectorHorizentalChange extends HorizentalChangablePackage {
	MainActivity act;

	public WheelSelectorScene mScene;
	public int carID;

	public WheelSelectorHorizentalChange(MainActivity acti, BaseScene pscene,
			float X, float Y, float Width, float Height, OrthographicCamera pCamera) {
		super(X, Y, Width, Height, pCamera);
		act = acti;
		mScene = (WheelSelectorScene) pscene;
	}

	@Override
	public void create() {
		// The stored selection is mapped through Sorter.carPos, and the result is the id used for
		// both the asset folder and carStatDatas.
		carID = mScene.mSceneManager.act.selectorStatData.selectedCar;
		carID = Sorter.carPos[carID];
		int sz = 0;
		FileHandle f = Gdx.files.internal("gfx/car/" + carID + "/wheel.wheel");
		try {
			BufferedReader dis = new BufferedReader(new InputStreamReader(f.read()));
			// Only the first line is parsed as the count. An empty file yields null, which
			// Integer.valueOf rejects with NumberFormatException, and that leaves sz at 0 so no
			// items are made; a bad line or an IOException has the same result.
			String in = dis.readLine();
			dis.close();
			sz = Integer.valueOf(in);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		SWIPE_TIME = 0.1f;

		for (int i = 0; i < sz ; i++) {
			final WheelSelectorButton button = new WheelSelectorButton(act,
					carID, i + 1, this);

			button.setSize(groupWidth, groupHeight);

			final Entity lockEnt = new Entity(mScene.lockTexture);

			button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
			// Buttons are numbered from 1 but the unlock flags are indexed from 0, so wheel button
			// 1 reads wheelUnlock[0].
			final int wheelIndex = i;

			Group g = new Group() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					if (!act.carStatDatas[carID].wheelUnlock[wheelIndex]) {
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

			g.setTouchable(Touchable.enabled);

			addItem(g);

			mScene.attachChild(g);
		}

		positions[0] = paddingX + groupWidth + paddingX / 2;
		for (int i = 1; i <= items.size(); i++)
			positions[i] = positions[i - 1] + paddingX + groupWidth;
	}
}
