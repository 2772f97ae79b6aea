/*
 * Null-safe emptiness checks; isBlank also counts whitespace-only text, so "  " is blank but not
 * empty.
 */
package com.e247.common.text;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
