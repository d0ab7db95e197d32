package com.Mitalio.GoogleServices;

/**
 * Platform services the game calls; AndroidLauncher implements them.
 */
public interface IGoogleServices {
	public void rateGame();

	public void makeToastShorts(String s);

	public void makeToastLong(String s);

	public void cavaio(String name);

	public void openTelegramChannel();

	public void shareApp();

	public void openMarket();
}
