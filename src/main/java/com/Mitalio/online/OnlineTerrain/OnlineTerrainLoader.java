package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.Misc.Log;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a stage's map file of "name value" lines in a fixed order, the way UpgradeLoader reads
 * its files. Every terrain of a race reads the same file, so they all get the same profile.
 */
public class OnlineTerrainLoader {
	public long randSeed;
	public float zoom, y, ay, by, y2, ay2, by2, maxA, maxB, maxA2, maxB2, slopeStep, minSlope, maxSlope;
	public int distance;
	public OnlineGameScene.TIME_LIGHT time_light;
	public float ambientLight;
	public int light1Interval;
	public int bgSize;
	public float[] layersSpeedX = new float[10];
	public float[] layersSpeedY = new float[10];
	public int[] layersIsAuto = new int[10];

	public OnlineTerrainLoader(String path, boolean isInternal) {
		FileHandle fileHandle;
		if (isInternal) {
			fileHandle = Gdx.files.internal(path);
		} else {
			fileHandle = Gdx.files.external(path);
		}
		BufferedReader dis = new BufferedReader(new InputStreamReader(fileHandle.read()));

		randSeed = (long) UpgradeLoader.readAndStore(dis);
		zoom = UpgradeLoader.readAndStore(dis);
		y = UpgradeLoader.readAndStore(dis);
		ay = UpgradeLoader.readAndStore(dis);
		by = UpgradeLoader.readAndStore(dis);
		y2 = UpgradeLoader.readAndStore(dis);
		ay2 = UpgradeLoader.readAndStore(dis);
		by2 = UpgradeLoader.readAndStore(dis);
		maxA = UpgradeLoader.readAndStore(dis);
		maxB = UpgradeLoader.readAndStore(dis);
		maxA2 = UpgradeLoader.readAndStore(dis);
		maxB2 = UpgradeLoader.readAndStore(dis);
		slopeStep = UpgradeLoader.readAndStore(dis);
		minSlope = UpgradeLoader.readAndStore(dis);
		maxSlope = UpgradeLoader.readAndStore(dis);

		// distance is in meters of 100 px; light1Interval is in pixels, -1 for no street lights.
		distance = (int) UpgradeLoader.readAndStore(dis);
		try {
			time_light = OnlineGameScene.TIME_LIGHT.valueOf(dis.readLine().split(" ", 2)[1]);
		} catch (IOException e) {
			Log.e("TerrainLoader Exception", e.toString());
		}
		ambientLight = UpgradeLoader.readAndStore(dis);
		light1Interval = (int) UpgradeLoader.readAndStore(dis);

		// bgSize (at most 10) is followed by three lines per layer: speed x, speed y and auto.
		bgSize = (int) UpgradeLoader.readAndStore(dis);
		for (int i = 0; i < bgSize; i++) {
			layersSpeedX[i] = UpgradeLoader.readAndStore(dis);
			layersSpeedY[i] = UpgradeLoader.readAndStore(dis);
			layersIsAuto[i] = (int) UpgradeLoader.readAndStore(dis);
		}
	}
}
