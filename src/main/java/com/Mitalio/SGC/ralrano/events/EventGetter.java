/*
 * Maps a map id and a run distance to the matching game-over event, with one subclass for each id
 * from 1 to 10. For example, getGameOverEvent(4, 1200) returns a ZagrosEvent holding 1200.
 */
package com.Mitalio.SGC.ralrano.events;

public class EventGetter {
    public static GameOverEvent getGameOverEvent(int mapID , int distance){
        GameOverEvent gameOverEvent;
        switch (mapID){
            case 1:
                gameOverEvent = new TehranEvent(distance);
                break;
            case 2:
                gameOverEvent = new DaryaEvent(distance);
                break;
            case 3:
                gameOverEvent = new TaftanEvent(distance);
                break;
            case 4:
                gameOverEvent = new ZagrosEvent(distance);
                break;
            case 5:
                gameOverEvent = new AbrEvent(distance);
                break;
            case 6:
                gameOverEvent = new LootEvent(distance);
                break;
            case 7:
                gameOverEvent = new NorthEvent(distance);
                break;
            case 8:
                gameOverEvent = new PersianEvent(distance);
                break;
            case 9:
                gameOverEvent = new IsfahanEvent(distance);
                break;
            case 10:
                gameOverEvent = new NaghshEvent(distance);
                break;
            // Any other id, such as 0, 11 or a negative number, falls back to TehranEvent, so the
            // method never returns null.
            default:
                gameOverEvent = new TehranEvent(distance);
        }
        return gameOverEvent;
    }
}
