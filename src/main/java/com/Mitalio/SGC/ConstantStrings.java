/*
 * Collects the string constants shared by the leaderboard screen and the Ralrano helper: the names
 * of intent extras, the SharedPreferences file name, and the keys under which the player's name,
 * gold and status flags are stored in that file.
 */
package com.Mitalio.SGC;

public class ConstantStrings {
    public static String EXTRA_LEADERBOARD_INDEX = "ELI";
    public static String EXTRA_LEADERBOARD_NAME = "ELN";
    public static String EXTRA_LEADERBOARD_ID = "ELID";
    public static String EXTRA_SHOULD_PLAY_MUSIC = "ESPM";
    public static String SHARED_GLOBAL = "shared_pref";
    public static String SHARED_KEY_USER_NAME = "user_name";
    public static String SHARED_KEY_PHONE_NUMBER = "phone_number";
    public static String SHARED_KEY_CITY = "city";
    public static String SHARED_KEY_HAVE_USER_NAME = "have_user_name";
    public static String SHARED_KEY_HAVE_NAME_IN_RALRANO = "have_name_in_ralrano";
    /**
     * Gold is stored as an int, and every reader shown uses -1 as the default when it is absent.
     */
    public static String SHARED_KEY_USER_GOLD = "user_gold";
    public static String SHARED_COMPETITION_MESSAGE_ID = "message_id";
    public static String SHARED_KEY_COIN = "coin_code";
    public static String SHARED_KEY_COIN_VALUE = "coin_value";
    public static String SHARED_PRIZE_BUTTON = "button_prize";
}
