// Stands in for the backend SDK's Utils: the string check RalranoAuth calls.
package com.ralrano.java.internal;

public class Utils {
    public static boolean isNullOrEmptyString(String s) {
        return s == null || s.isEmpty();
    }
}
