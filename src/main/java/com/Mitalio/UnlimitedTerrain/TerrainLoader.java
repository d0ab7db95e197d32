package com.Mitalio.UnlimitedTerrain;

import com.Mitalio.Upgrades.UpgradeLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a map file of "name value" lines in a fixed order, the way UpgradeLoader reads its files.
 */
public class TerrainLoader {
	public long randSeed;
	public float zoom, ay, by, ay2, by2, maxB, maxA2, maxB2, slopeStep, minSlope, maxSlope;
	public float mudRate, mudInterval, mudWidth, coinInterval, fuelInterval, timeInterval;
	public int coinValue, bgSize;
	public float[] layersSpeedX = new float[10];
	public int[] layersIsAuto = new int[10];

	public TerrainLoader(String path, boolean isInternal) {
		FileHandle fileHandle;
		if (isInternal) {
			fileHandle = Gdx.files.internal(path);
		} else {
			fileHandle = Gdx.files.external(path);
		}
		BufferedReader dis = new BufferedReader(new InputStreamReader(fileHandle.read()));

		randSeed = (long) UpgradeLoader.readAndStore(dis);
		zoom = UpgradeLoader.readAndStore(dis);
		ay = UpgradeLoader.readAndStore(dis);
		by = UpgradeLoader.readAndStore(dis);
		ay2 = UpgradeLoader.readAndStore(dis);
		by2 = UpgradeLoader.readAndStore(dis);
		maxB = UpgradeLoader.readAndStore(dis);
		maxA2 = UpgradeLoader.readAndStore(dis);
		maxB2 = UpgradeLoader.readAndStore(dis);
		slopeStep = UpgradeLoader.readAndStore(dis);
		minSlope = UpgradeLoader.readAndStore(dis);
		maxSlope = UpgradeLoader.readAndStore(dis);

		// Distances are in pixels; a mud interval of -1 means no mud.
		mudRate = UpgradeLoader.readAndStore(dis);
		mudInterval = UpgradeLoader.readAndStore(dis);
		mudWidth = UpgradeLoader.readAndStore(dis);
		coinInterval = UpgradeLoader.readAndStore(dis);
		coinValue = (int) UpgradeLoader.readAndStore(dis);
		fuelInterval = UpgradeLoader.readAndStore(dis);
		timeInterval = UpgradeLoader.readAndStore(dis);

		// bgSize (at most 10) is followed by a speed line and an auto line per layer.
		bgSize = (int) UpgradeLoader.readAndStore(dis);
		for (int i = 0; i < bgSize; i++) {
			layersSpeedX[i] = UpgradeLoader.readAndStore(dis);
			layersIsAuto[i] = (int) UpgradeLoader.readAndStore(dis);
		}
	}
}
