/*
 * Parses numbers from strings and returns 0 of the matching type, after printing the stack trace,
 * on any failure, so callers never get null.
 */
package app.util;

import app.log2.LogDispatcher;

public class NumberParser {
    public static Float parseFloat(String number) {
        float numberFloat;
        try {
            numberFloat = Float.parseFloat(number);
        } catch (Exception e) {
            e.printStackTrace();
            numberFloat = 0f;
        }
        return numberFloat;

    }

    public static Integer parseInt(String number) {
        int numberInt;
        try {
            // The first six characters are dropped before parsing, so "abcdef123" gives 123; a
            // null, shorter or non-numeric string gives 0.
            String substring = number.substring(6);
            LogDispatcher.info("stringToInt",number);
            numberInt = Integer.parseInt(substring);
        } catch (Exception e) {
            e.printStackTrace();
            numberInt = 0;
        }
        return numberInt;

    }

    public static Long parseLong(String number) {
        long numberLong;
        try {
            numberLong = Long.parseLong(number);
        } catch (Exception e) {
            e.printStackTrace();
            numberLong = 0L;
        }
        return numberLong;
    }
}
