/*
 * Converts between JSON text and objects through one shared Gson instance, turning malformed input
 * into null instead of an exception.
 */
package com.welnorex.gzny.tool.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析，解析失败返回 null（调用处判空）
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
