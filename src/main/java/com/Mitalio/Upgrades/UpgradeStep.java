/*
 * Plain holder for one upgrade level's vehicle values, filled in field order by UpgradeLoader from
 * a text file.
 */
package com.Mitalio.Upgrades;

public class UpgradeStep {

		public float engineTireSpeed;
		public float engineTorque;
		public float reverseTireSpeed;
		public float reverseTorque;
		
		public float tireFriction;
		public float suspentionFreq;
		public float suspentionDamping;
		
		public float fuel;
		public float height;	

}
