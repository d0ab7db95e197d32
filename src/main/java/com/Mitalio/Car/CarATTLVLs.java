package com.Mitalio.Car;

/**
 * CarATTLVLs
 * Atts means Attributes as abbrievation
 * 
 * This is a class that contains attributes of a CAR 
 * The attributes of a car are the LEVELS of these factors:
 * 
 * + engine
 * + tire
 * + suspension
 * + fuel
 * + height
 */
public class CarATTLVLs {
	public float engineLVL;
	public float tireLVL;
	public float suspentionLVL;
	public float fuelLVL;
	public float heightLVL;
	
	/**
	 * All levels stay 0 until initWithCarStatData is called.
	 */
	public CarATTLVLs() {
		engineLVL = 0;
		tireLVL = 0;
		suspentionLVL = 0;
		fuelLVL = 0;
		heightLVL = 0;
	}
	
	/**
	 * Sets the levels from the input CarStatData.
	 * The suspension level is always set to 1.
	 * 
	 * @param carStat analogical CarStatData.
	 */
	public void initWithCarStatData(CarStatData carStat) {
		// The int levels from CarStatData are widened to float here.
		engineLVL = carStat.engineLVL;
		tireLVL = carStat.tireLVL;
		suspentionLVL = 1;
		fuelLVL = carStat.fuelLVL;
		heightLVL = carStat.heightLVL;
	}
}
