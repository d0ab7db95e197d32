package com.Mitalio.Android.MarketStrings;

/**
 * Markets the game's products can be bought in.
 * 
 * BuyTest is for testing purposes while buying a product.
 */
public class MarketStrings {
	/**
	 * Declaration order fixes each constant's ordinal(), so reordering changes stored ordinal
	 * values.
	 */
	public enum Market {CafeBazaar, Myket, IranApps, BuyTest} ;
}
