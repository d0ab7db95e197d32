/*
 * Holds the fixed text names used for logged scene and event hits, grouped by area: scene visits,
 * setting toggles, payment outcomes, coin purchases and online play. The selection arrays map a
 * numeric id to a name, so callers index them with the current car, map, human or music id. Every
 * field is public, static and not final, so any code can reassign a name at runtime and all later
 * uses see the new text.
 */
package com.Mitalio.Countly;

public class CountlyStrings {

    /**
     * Holds the same text as ScenePurchase below, so events logged under either field share one
     * name.
     */
    public static String ScenePurchaseString = "ScenePurchase";


    /**
     * Index 0 is an empty string so a car id counted from 1 indexes its own name directly:
     * CarSelectString[1] is "CarHillman", and ids 1 to 28 each have an entry.
     */
    public static String CarSelectString[] = {"", "CarHillman", "CarPrideHachback", "CarNeysanVanet", "CarTeractor", "CarPeykan", "CarKhavar",
            "CarCG125", "CarBenzKopol", "CarSimorgh", "CarMaxima", "CarCadilac", "CarKamionBenz", "CarMegan",
            "CarTrail", "CarJeep", "CarTrans", "CarMeganHachback", "CarBeatle", "Car405", "CarSportage", "CarMinibus",
            "CarPrado", "Car206", "CarGenesis", "CarPersia", "CarPatrol", "CarL90", "CarJuke"};


    /**
     * Uses the same 1-based layout as the car names: slot 0 is empty and map id 1 gives
     * "MapTehran".
     */
    public static String TerrainSelectString[] = {"", "MapTehran", "MapSeaSide", "MapTaftanVolcano", "MapZagrosMountains", "MapAbrJungle",
            "MapLutDesert", "MapNorthRd.", "MapPersianGulf", "MapIsfahan", "MapNaghsheJahan"};

    /**
     * Human ids 1 to 8 map to "Human1" through "Human8"; slot 0 is empty.
     */
    public static String HumanSelectString[] = {"", "Human1", "Human2", "Human3", "Human4"
            , "Human5", "Human6", "Human7", "Human8"};

    /**
     * Unlike the arrays above, music names start at index 0 with "Music0", so a music id is used
     * as is.
     */
    public static String MusicSelect[] = {"Music0", "Music1", "Music2", "Music3", "Music4", "Music5", "Music6", "Music7", "Music8"};

    public static String ScenePurchaseWithLuckyPatcher = "ScenePurchaseWithLuckyPatcher";


    //######################  START EVENT #########################


    public static String ScenePurchase = "ScenePurchase";


    public static String SceneColorSelectString = "SceneCarColor";

    public static String SceneHumanSelectString = "SceneHuman";


    public static String SceneInfo = "SceneInfo";

    public static String SceneCommentButton = "SceneCommentButton";


    public static String GoogleLeaderBoardGameOverScene = "GoogleLeaderBoardGameOverScene";
    public static String GoogleLeaderBoardMain = "GoogleLeaderBoardMainMenu";
    public static String GoogleSignIn = "GoogleTrySignIn";


    public static String SettingSoundOn = "SettingSoundOn";
    public static String SettingSoundOff = "SettingSoundOFF";
    public static String SettingMusicOn = "SettingMusicOn";
    public static String SettingMusicOff = "SettingMusicOFF";

    public static String ExitAtMainMenu = "Exit At Main Menu";



    public static String FakePaymentOK = "FakePaymentOK";
    public static String FakePaymentCancel = "FakePaymentCancel";

    public static String TrialBazaarButtonClicked = "TrialBazaarButtonClicked";

    public static String TrialBazaarDialogueShowed  = "TrialBazaarDialogueShowed";



    //Purchase with Coin
    public static String PurchaseByCoinSum = "Purchase by Coin Sum";
    public static String PurchaseByCoinMap = "Purchase Map";
    public static String PurchaseByCoinCar = "Purchase Car";
    public static String PurchaseByCoinWheel = "Purchase Wheel";
    public static String PurchaseByCoinUpgrade = "Purchase Upgrade";
    public static String PurchaseByCoinColor = "Purchase Color";
    public static String PurchaseByCoinHuman = "Purchase Human";


    //########################  END EVENT  #############################


    /**
     *
     * Online Part
     *
     */


    public static String DASHBOARD_SCENE_HIT = "Dashboard Scene";
    public static String DASHBOARD_SCENE_DASTFARMOON_LEADERBOARD = "Dashboard Scene dastFarmoon leaderboard";
    public static String DASHBOARD_SCENE_WINS_LEADERBOARD = "Dashboard Scene WINS leaderboard";
    public static String DASHBOARD_SCENE_PURCHASE_SCENE = "Dashboard Scene Purchase scene";
    /**
     * These three prefixes end in ": " and ONLINE_GAME_FINISH ends in "= ", which leaves room for
     * a value to be concatenated after the text.
     */
    public static String DASHBOARD_SCENE_FIND_MATCH = "Find match try : ";
    public static String DASHBOARD_SCENE_FIND_MATCH_FAILED = "Find match Failed : ";
    public static String DASHBOARD_SCENE_FIND_MATCH_SUCCESS = "Find match Success : ";

    public static String ONLINE_GAME_HIT = "Online Game Scene";
    public static String ONLINE_GAME_FINISH = "Online Game Finished, rank= ";
    public static String ONLINE_GAME_LOSE = "Online Game Lose";




}
