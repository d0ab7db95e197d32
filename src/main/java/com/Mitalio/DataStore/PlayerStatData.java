/*
 * Money is stored multiplied by 762: setMoney(5) keeps 3810 and getMoney returns 5; amounts above
 * Long.MAX_VALUE / 762 overflow.
 */
package com.Mitalio.DataStore;

public class PlayerStatData {
    long money;
    private long prime = 762;

    public long getMoney(){
       return  money / prime;
    }

    public void setMoney(long m){
        money = m * prime;
    }

    public void addMoney(long m){
        money += m * prime;
    }
}
