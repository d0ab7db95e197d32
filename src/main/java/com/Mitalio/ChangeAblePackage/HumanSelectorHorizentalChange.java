/*
 * Builds one group per human id, from 1 to HUMAN_NUM, each holding a selector button and a lock
 * overlay of the slot's size. Each group goes into the inherited strip and is attached to the
 * human selector scene, and the slot positions are filled last.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Entity.Entity;
import com.Mitalio.Entity.HumanSelectorButton;
import com.Mitalio.Enums.Enums;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.HumanSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class HumanSelectorHorizentalChange extends HorizentalChangablePackage {
	MainActivity act;

	public HumanSelectorScene mScene;

	public HumanSelectorHorizentalChange(MainActivity acti, BaseScene pscene,
			float X, float Y, float Width, float Height, OrthographicCamera pCamera) {
		super(X, Y, Width, Height, pCamera);
		act = acti;
		mScene = (HumanSelectorScene) pscene;
	}

	@Override
	public void create() {
		SWIPE_TIME = 0.1f;

		for (int i = 0; i < SceneManager.HUMAN_NUM ; i++) {
			final HumanSelectorButton button = new HumanSelectorButton(act, i + 1, this);

			button.setSize(groupWidth, groupHeight);

			final Entity lockEnt = new Entity(mScene.lockTexture);
			lockEnt.setSize(groupWidth, groupHeight);

			button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
			// Ids start at 1, so lockstat is read at indices 1 through HUMAN_NUM and its entry 0
			// is not used by this loop.
			int humanId = i + 1;

			Group g = new Group() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					// The overlay's alpha is set to 1 while locked and to 0 otherwise on every
					// frame, so an unlock shows without rebuilding the strip.
					if (act.humanStatData.lockstat[humanId] == Enums.LOCKSTAT.LOCK) {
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

		// With paddingX 10 and groupWidth 80 the first slot is 10 + 80 + 5 = 95, and the next
		// slots are 185 and 275.
		positions[0] = paddingX + groupWidth + paddingX / 2;
		for (int i = 1; i <= items.size(); i++)
			positions[i] = positions[i - 1] + paddingX + groupWidth;
	}
}
