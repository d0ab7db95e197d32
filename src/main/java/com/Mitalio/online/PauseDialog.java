/*
 * Shows the pause panel of an online race as a separate Stage that shares the HUD's viewport and
 * batch. OnlineHUD builds it in its constructor and calls loadResources from loadPause. While the
 * HUD is paused, the HUD gives it input and draws and updates it each frame. Resume clears the
 * pause flag, resumes the engine sound and returns input to the HUD, while exit disposes the scene
 * and switches to the dashboard scene.
 */
package com.Mitalio.online;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

class PauseDialog extends Stage{

	private OnlineHUD onlineHUD;
	private static final String ADD = "gfx/scene/game/";
	private BaseScene baseScene;
	
	// --------- Textures -------------------------
	private Texture backgroundTex;
	private Texture resumeTex, resumeTexClicked;
	private Texture exitTex, exitTexClicked;
	
	private Entity background;
	private float padding = 50;
	
	private Button resumeButton, exitButton;
	
	/**
	 * Copied from OnlineHUD in the constructor and used to size and centre the background.
	 */
	static int screenWidth, screenHeight;
	
	public PauseDialog(OnlineHUD onlineHUD) {
		// Reusing the HUD's viewport and batch keeps the dialog in the same coordinate space as
		// the HUD.
		super(onlineHUD.getViewport(), onlineHUD.getBatch());
		this.onlineHUD = onlineHUD;
		// getBaseScene returns the scene held by the HUD, so the HUD must store it before building
		// the dialog.
		baseScene = onlineHUD.getBaseScene();
		screenWidth = OnlineHUD.screenWidth;
		screenHeight = OnlineHUD.screenHeight;
	}
	
	private void loadTextures() {
		backgroundTex = TextureHelper.loadTexture(ADD + "pauseback.png", baseScene.disposeTextureArray);
		resumeTex = TextureHelper.loadTexture(ADD + "resume1.png", baseScene.disposeTextureArray);
		resumeTexClicked = TextureHelper.loadTexture(ADD + "resume2.png", baseScene.disposeTextureArray);
		exitTex = TextureHelper.loadTexture(ADD + "exit1.png", baseScene.disposeTextureArray);
		exitTexClicked = TextureHelper.loadTexture(ADD + "exit2.png", baseScene.disposeTextureArray);
	}
	
	public void loadResources() {
		loadTextures();
		background = new Entity(backgroundTex);
		addActor(background);
		// The panel is two fifths of the screen in each direction and centred, so its left edge
		// lands at 0.3 of the screen width: (W - 0.4W) / 2.
		background.setSize(screenWidth/2.5f,screenHeight/2.5f);
		background.setPosition((screenWidth-background.getWidth())/2.0f,
								(screenHeight-background.getHeight())/2.0f);
		
		resumeButton = new Button(resumeTex, resumeTexClicked);
		// Resume sits 50 in from the panel's left edge and 50 above its bottom; exit sits 150 to
		// the right of resume's right edge, at the same height.
		resumeButton.setPosition(background.getX()+50, background.getY()+padding);
		resumeButton.setSize(120, 120);
		resumeButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				// The HUD pauses the engine sound on every paused frame, so the sound is resumed
				// here after the flag is cleared, and input returns to the HUD last.
				onlineHUD.setPaused(false);
				baseScene.act.audioManager.carEngSound.resume();
				onlineHUD.setInput();
			}	
		});
		addActor(resumeButton);
		
		exitButton = new Button(exitTex, exitTexClicked);
		exitButton.setPosition(resumeButton.getX() + resumeButton.getWidth() + 150, background.getY()+padding);
		exitButton.setSize(120, 120);
		exitButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				// The scene is disposed before the scene manager switches to the dashboard.
				baseScene.dispose();
				baseScene.act.sceneManager.setCurrentScene(SceneManager.SCENES.DASHBOARD_SCENE);
			}	
		});
		addActor(exitButton);
	}
	
	public void draw() {
		super.draw();
	}
	
	public void setInput() {
		Gdx.input.setInputProcessor(this);
	}
}
