/*
 * Builds an UpgradeStep from a text file read through libGDX, from either internal or external
 * storage. Nine lines are read in a fixed order and each is assigned to one field, so the file's
 * line order must match the assignment order in readFromAddress. Each line holds a label, a space
 * and a float, and only the part after the first space is used.
 */
package com.Mitalio.Upgrades;

import com.Mitalio.Misc.Log;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UpgradeLoader {

	public static UpgradeStep readFromAddress(String address, boolean isInternal) {
		UpgradeStep upReturn = new UpgradeStep();
		
		FileHandle fileHandle;
		if(isInternal) {
			// Internal paths resolve against the packaged assets, external ones against the
			// external storage root.
			fileHandle = Gdx.files.internal(address);
		} else {
			fileHandle = Gdx.files.external(address);
		}
		
		InputStream inputStream = fileHandle.read();
		BufferedReader dis = new BufferedReader(new InputStreamReader(inputStream));
		
		upReturn.engineTireSpeed = readAndStore(dis);
		upReturn.engineTorque = readAndStore(dis);
		upReturn.reverseTireSpeed = readAndStore(dis);
		upReturn.reverseTorque = readAndStore(dis);
		
		upReturn.tireFriction = readAndStore(dis);
		upReturn.suspentionFreq = readAndStore(dis);
		upReturn.suspentionDamping = readAndStore(dis);
		
		upReturn.fuel = readAndStore(dis);
		upReturn.height = readAndStore(dis);
		StreamUtils.closeQuietly(dis);
		return upReturn;
	}
	
	/**
	 * Splits at the first space only, so "torque 12.5" yields 12.5; a line with no space makes
	 * parts[1] throw ArrayIndexOutOfBoundsException, and a non-numeric value throws
	 * NumberFormatException.
	 */
	public static float parseValue(String line) {
		String[] parts = line.split(" ",2);
		return Float.valueOf(parts[1]);
	}
	
	/**
	 * Only IOException is caught and yields 0; at end of file readLine returns null and parseValue
	 * throws.
	 */
	public static float readAndStore(BufferedReader dis) {
		float storage = 0;
		try {
			String in = dis.readLine();
			storage = parseValue(in);
		} catch (IOException e) {
			Log.e("TerrainLoader Exception", e.toString());
		}
		return storage;
	}
}
