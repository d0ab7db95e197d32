/*
 * Builds the map strip with one group per map id, from 1 to MAP_NUM, each holding a terrain button
 * and a lock overlay whose visibility follows terrainStatDatas for that id on every frame. Groups
 * go into the inherited item list and onto the level selector scene, and the slot positions are
 * filled last from the number of items added.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Entity.Entity;
import com.Mitalio.Entity.TerrainSelectorButton;
import com.Mitalio.Enums.Enums;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.LevelSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class TerrainSelectorHorizentalChange extends
		HorizentalChangablePackage {
	MainActivity act;

	public LevelSelectorScene mScene;

	public TerrainSelectorHorizentalChange(MainActivity acti, BaseScene pscene,
			float X, float Y, float Width, float Height,
			OrthographicCamera pCamera) {
		super(X, Y, Width, Height, pCamera);
		act = acti;
		mScene = (LevelSelectorScene) pscene;
	}

	@Override
	public void create() {
		SWIPE_TIME = 0.1f;

		for (int i = 0; i < SceneManager.MAP_NUM ; i++) {
			final TerrainSelectorButton button = new TerrainSelectorButton(act, i + 1, this);
			final Entity lockEnt = new Entity(mScene.lockTexture);

			// The origin is taken before setSize, so it is centered on the button's original size,
			// not on groupWidth by groupHeight.
			button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
			button.setSize(groupWidth, groupHeight);
			int terrainId = i + 1;

			Group g = new Group() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// terrainId runs from 1 to MAP_NUM, so terrainStatDatas needs at least MAP_NUM
					// + 1 entries.
					if (act.terrainStatDatas[terrainId].lockStat == Enums.LOCKSTAT.LOCK) {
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
