/*
 * Decides whether the trial has ended, reporting it over when the run count in the activity's
 * gameStatData exceeds MAX_NUMBER_OF_PLAYS or the date check passes. Both checks run on each call
 * because | does not short-circuit.
 */
package com.Mitalio.Trial;

import com.Mitalio.SalarII.MainActivity;

import java.util.Calendar;

public class TrialHandler {

	public static int MAX_NUMBER_OF_PLAYS = 100;
	public static int DDay = 20;
	public static int DMonth = 2;
	public static int DYear = 2016;
	
	MainActivity act;
	/**
	 * Taken once when the handler is built, so the date getters report that moment rather than the
	 * time of each call.
	 */
	Calendar calendar = Calendar.getInstance();

	public TrialHandler(MainActivity act) {
		this.act = act;
	} 
	
	public boolean isTrialOver() {
		return numberOfOpeningExceeded() | dateExceeded();
	}
	
	public boolean numberOfOpeningExceeded() {
		return act.gameStatData.numberOfAppRun > MAX_NUMBER_OF_PLAYS;
	}
	
	public boolean dateExceeded() {
		return  getYear() >= DYear && getMonth() >= DMonth && getDay() >= DDay;
		
	}
	
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}
	
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}
}
