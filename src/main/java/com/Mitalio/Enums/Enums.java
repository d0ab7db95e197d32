/*
 * Two-state lock flag that the saved stat arrays keep per item id.
 */
package com.Mitalio.Enums;

public class Enums {
    public enum LOCKSTAT {
        LOCK,
        UNLOCK
    }
}
