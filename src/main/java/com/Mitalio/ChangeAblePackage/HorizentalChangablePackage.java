package com.Mitalio.ChangeAblePackage;

import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal carousel. Item i is centred on positions[i]; the camera x follows the scroll
 * position, which a pan drags and a snap moves onto the nearest item in SWIPE_TIME seconds.
 */
public abstract class HorizentalChangablePackage extends Actor {
	protected float SWIPE_TIME;
	protected float groupWidth, groupHeight, paddingX;
	protected float[] positions = new float[SceneManager.CAR_MAX_NUM + 1];
	protected List<Actor> items = new ArrayList<Actor>();
	/** The settled, 0-based item index. */
	public int current;

	OrthographicCamera mCamera;
	float scrollX, snapFromX, snapTime;
	boolean isSnapping;

	public HorizentalChangablePackage(float X, float Y, float width, float height, OrthographicCamera camera) {
		setBounds(X, Y, width, height);
		mCamera = camera;
	}

	public abstract void create();

	public void setATT(float groupWidth, float groupHeight, float paddingX, Stage stage) {
		this.groupWidth = groupWidth;
		this.groupHeight = groupHeight;
		this.paddingX = paddingX;
	}

	public void addItem(Group g) {
		items.add(g);
	}

	public void setCurrent(int index) {
		current = index;
		scrollX = positions[index];
		isSnapping = false;
	}

	/**
	 * The index of the item nearest to the live scroll position.
	 */
	public int calcCurrent() {
		int nearest = 0;
		for (int i = 1; i < items.size(); i++)
			if (Math.abs(positions[i] - scrollX) < Math.abs(positions[nearest] - scrollX))
				nearest = i;
		return nearest;
	}

	/**
	 * Moves the carousel with the finger; deltaX is in screen pixels.
	 */
	public void drag(float deltaX) {
		isSnapping = false;
		scrollX -= deltaX * mCamera.viewportWidth / Gdx.graphics.getWidth();
	}

	/**
	 * Settles on the nearest item: sets current and starts the move onto it.
	 */
	public void snap() {
		current = calcCurrent();
		snapFromX = scrollX;
		snapTime = 0;
		isSnapping = true;
	}

	/**
	 * Places the items and sets the camera position from the scroll state, every frame.
	 */
	public void run() {
		if (isSnapping) {
			snapTime += Gdx.graphics.getDeltaTime();
			float a = Math.min(1, snapTime / SWIPE_TIME);
			scrollX = snapFromX + (positions[current] - snapFromX) * a;
			isSnapping = a < 1;
		}
		for (int i = 0; i < items.size(); i++)
			items.get(i).setPosition(positions[i] - groupWidth / 2, getY() + (mCamera.viewportHeight - groupHeight) / 2);
		mCamera.position.set(scrollX, mCamera.viewportHeight / 2, mCamera.position.z);
	}
}
