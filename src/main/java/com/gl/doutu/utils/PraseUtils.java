package com.gl.doutu.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class PraseUtils {
    private static final Gson GSON = new Gson();

    /** The JSON text as a T, or null where it does not parse. */
    public static <T> T parseJsons(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
