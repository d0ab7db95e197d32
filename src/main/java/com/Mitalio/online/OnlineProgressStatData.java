package com.Mitalio.online;

/**
 * Public counters starting at zero; this class never changes them itself.
 */
public class OnlineProgressStatData {

	// played counter
	public int gameCounter = 0;

	// won counter
	public int winCounter = 0;

	// 2nd counter
	public int secondCounter = 0;

	// 3rd counter
	public int thirdCounter = 0;
	
	public int dastFarmoon = 0;
	
}
