/*
 * Holds a terrain's lock state and best score; the score is stored multiplied by prime and divided
 * back out on read.
 */
package com.Mitalio.UnlimitedTerrain;

import com.Mitalio.Enums.Enums;

public class TerrainStatData {

	// lockStat
	public Enums.LOCKSTAT lockStat;
	
	// high score
	public static long prime = 753;
	long record;
	
	public long getRecord() {
		return record / prime;
	}
	
	public void setRecord(long newRecord) {
		// Only a higher score replaces the record: setRecord(10) stores 7530 and getRecord()
		// returns 10, and a later setRecord(8) is ignored.
		if (prime * newRecord > record) {
			record = prime * newRecord;
		}
	}
}
