/*
 * Carries a profile update whose name and gold are fixed at construction, with city and phone
 * number as optional extras.
 */
package com.Mitalio.SGC.requests;

/**
 * Plain holder for a profile update. city and phoneNumber are null until set.
 */
public class ChangeNameRequest {
    private String name;
    private int gold;
    private String city;
    private String phoneNumber;

    /**
     * There are no setters for name or gold, so these two values stay as given here.
     */
    public ChangeNameRequest(String name, int gold) {
        this.name = name;
        this.gold = gold;
    }

    public String getName() {
        return name;
    }

    public int getGold() {
        return gold;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
