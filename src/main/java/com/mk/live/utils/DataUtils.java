package com.mk.live.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed from one screen to the next in this process, by key.
 */
public class DataUtils {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static void setValue(String key, Object value) {
        VALUES.put(key, value);
    }

    public static Object getValue(String key) {
        return VALUES.get(key);
    }
}
