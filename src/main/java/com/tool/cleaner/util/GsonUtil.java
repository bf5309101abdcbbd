/*
 * Static helpers around one shared Gson; Gson instances are thread-safe, so every caller reuses
 * it.
 */
package com.tool.cleaner.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One Gson for the whole app.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static String beanToJsonStr(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonStrToBean(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> jsonArrayToList(String json, Class<T> clazz) {
        // Builds the List<clazz> type at runtime, so elements come back as clazz rather than
        // generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
