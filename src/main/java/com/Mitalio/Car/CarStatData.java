package com.Mitalio.Car;

import com.Mitalio.Enums.Enums;

/**
 * Keeps the car status data like tire, 
 * just plain data contain without any logic
 */
public class CarStatData {
	public int engineLVL;
	public int tireLVL;
	public int suspentionLVL;
	public int fuelLVL;
	public int heightLVL;
	
	public Enums.LOCKSTAT lockStat; // lock state - use with Enums.LOCKSTAT
	public int colorSelected;
	public int wheelSelected;

	/**
	 * Fixed at 20 slots; indices outside 0..19 throw ArrayIndexOutOfBoundsException.
	 */
	public boolean wheelUnlock[] = new boolean[20];
	public boolean colorUnlock[] = new boolean[20];
	
	//	after initialize access it like: carStatData.wheelUnlock[0]
	
}
