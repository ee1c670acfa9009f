/*
 * Shared Gson helpers that parse strings or JSON trees into single objects or typed lists.
 */
package com.brameza.xuepay.support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class JsonUtils {
    /**
     * The holder class delays creating the Gson instance until its first use. JVM class
     * initialisation runs this creation once, even under concurrent first calls.
     */
    private static class GsonHolder {
        private static final Gson gson = new Gson();
    }

    public static <T> T fromJsonString(String jsonString, Class<T> clazz) {
        return GsonHolder.gson.fromJson(jsonString, clazz);
    }

    public static <T> T fromJsonElement(JsonElement element, Class<T> clazz) {
        return GsonHolder.gson.fromJson(element, clazz);
    }

    public static <T> List<T> listFromJsonElement(JsonElement element, Class<T> clazz) {
        // Moshi's Types builds the List<T> type at runtime. This lets Gson parse each element as
        // clazz rather than as a generic map.
        ParameterizedType reference = Types.newParameterizedType(List.class, clazz);
        return GsonHolder.gson.fromJson(element, reference);
    }
}
