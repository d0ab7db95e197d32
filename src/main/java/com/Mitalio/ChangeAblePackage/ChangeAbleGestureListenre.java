package com.Mitalio.ChangeAblePackage;

import com.badlogic.gdx.input.GestureDetector;

/**
 * A pan drags the carousel; a fling or the end of a pan snaps it to the nearest item.
 */
public class ChangeAbleGestureListenre extends GestureDetector.GestureAdapter {
	HorizentalChangablePackage change;

	public ChangeAbleGestureListenre(HorizentalChangablePackage change) {
		this.change = change;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		change.drag(deltaX);
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		change.snap();
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		change.snap();
		return false;
	}
}
