package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.Enums.Enums;

/** 
 * Klasa przechowująca informację nt statystyki rekordów terenu
 */
public class OnlineTerrainStatData {

	/** Rekord */
	long record;
	/** Liczba pierwsza */
	public static long prime = 753;
	/** Status blokady */
	public Enums.LOCKSTAT lockStat;
	
	/**
	 * Pobierz rekord
	 * @return - wartośc rekordu
	 */
	public long getRecord() {
		// The stored value is the record times prime (753). Dividing restores it, so 7530 gives
		// 10.
		return record / prime;
	}
	
	/**
	 * Ustaw rekord jeżeli wyższy
	 * @param record - rekord
	 */
	public void setRecord(long record) {
		long temp = prime * record;
		// Only a higher record replaces the stored one.
		if(temp > this.record) this.record = prime * record;
	}
}
