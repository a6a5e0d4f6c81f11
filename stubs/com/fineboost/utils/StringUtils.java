// Stand-in for the maker's utility SDK, whose source can't be had here.
package com.fineboost.utils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
