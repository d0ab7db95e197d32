/*
 * Shows a resume-or-exit overlay on the main menu scene, reusing the buy dialog base with the same
 * texture in both of its texture slots. Both buttons draw only while the inherited isBuyRunning
 * flag is true. Resume just clears the flag; exit clears it, asks the app to quit and reports
 * ExitAtMainMenu.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.MainMenuScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class MainMenuExit extends BaseBuy{
	MainMenuScene mScene;
	Button resumeButton, exitButton;
	public MainMenuExit(final MainActivity act, Texture can, final MainMenuScene pScene) {
		super(act, can, can);
		mScene = pScene;
		
		resumeButton = new Button(TextureHelper.loadTexture("gfx/scene/main/resume1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/main/resume2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning){
					super.draw(batch, parentAlpha);
				}
			}
		};
		exitButton = new Button(TextureHelper.loadTexture("gfx/scene/main/exit1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/main/exit2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning){
					super.draw(batch, parentAlpha);
				}
			}
		};
		
		float DX = mScene.DX;
		float DY = mScene.DY;
		// Resume sits 50 units above exit, and at 45 tall each that leaves a 5-unit gap.
		resumeButton.setPosition(DX+249, DY+270);
		resumeButton.setSize(306, 45);
		exitButton.setPosition(DX+249, DY+220);
		exitButton.setSize(306, 45);
		
		resumeButton.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				isBuyRunning = false;
			}
		});
		
		exitButton.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				isBuyRunning = false;
				// Gdx.app.exit() schedules the shutdown and returns, so the report call after it
				// still runs.
				Gdx.app.exit();
				act.googleServices.cavaio(CountlyStrings.ExitAtMainMenu);
			}
		});
		
		HUD.addActor(resumeButton);
		HUD.addActor(exitButton);
	}
	
	/**
	 * Only sets visibility; drawing still waits for isBuyRunning to be true.
	 */
	public void run(){
		resumeButton.setVisible(true);
		exitButton.setVisible(true);
	}
}
