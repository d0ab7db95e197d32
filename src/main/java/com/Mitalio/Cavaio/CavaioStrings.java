/*
 * Holds three static, non-final market name strings shared program-wide.
 */
package com.Mitalio.Cavaio;

public class CavaioStrings {

    public static String
            MarketMyket = "Myket",
            MarketCafeBazaar = "CafeBazaar",
            MarketIranApps = "IranApps";
}
