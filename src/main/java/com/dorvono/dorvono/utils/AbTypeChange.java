package com.dorvono.dorvono.utils;

/**
 * Type changes that never throw.
 */
public class AbTypeChange {

    /**
     * The number in the text, or 0 when it is empty or no whole number.
     */
    public static int stringToInt(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return stringToInt(value);
    }
}
