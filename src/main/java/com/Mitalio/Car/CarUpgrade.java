package com.Mitalio.Car;

import com.Mitalio.Upgrades.UpgradeStep;

/**
 * Holds an UpgradeStep as well as a CarATTLVLs object
 */
public class CarUpgrade{
	public CarATTLVLs carATTLVLs;
	public UpgradeStep upgradeStep;
	
	/**
	 * Both fields are non-null, new objects for every instance.
	 */
	public CarUpgrade() {
		carATTLVLs = new CarATTLVLs();
		upgradeStep = new UpgradeStep();
	}
}
