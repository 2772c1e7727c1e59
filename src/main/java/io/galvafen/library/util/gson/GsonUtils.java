/*
 * Serializes through one Gson kept for the whole process, and a Gson instance can be shared
 * between threads.
 */
package io.galvafen.library.util.gson;

import com.google.gson.Gson;

/**
 * JSON to and from objects through one shared Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
