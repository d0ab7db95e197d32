package com.Mitalio.Misc;

import java.util.Random;

public class Utils {
    static Random random = new Random();

    /**
     * Lower-case letters, of a length from minLength to maxLength inclusive.
     */
    public static String generateRandomString(int minLength, int maxLength) {
        int length = minLength + random.nextInt(maxLength - minLength + 1);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++)
            s.append((char) ('a' + random.nextInt(26)));
        return s.toString();
    }
}
