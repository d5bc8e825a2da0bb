package com.kontakt.sdk.core.util;

import com.kontakt.sdk.core.interfaces.Function;
import com.kontakt.sdk.core.interfaces.ThrowableFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {}

    private static final JSONArray emptyArray = new JSONArray();

    /**
     * Method checks {@code json} for given {@code key} and returns {@code true} if {@code key} exists and value
     * associated with it is not {@code null}.
     *
     * @param json JSON to check
     * @param key key to find
     * @return {@code true} if {@code json} has non-null key of {@code key}, {@code false} otherwise
     */
    public static boolean hasJSONKey(JSONObject json, String key) {
        // An explicit JSON null counts as missing, so {"a": null} makes every getter return its
        // default for "a".
        return json.has(key) && !json.isNull(key);
    }

    /**
     * Tries to get String value of {@code key} from {@code json}. If value of {@code key} is {@code null},
     * {@code defaultValue} is returned.
     *
     * @param json JSON to search in
     * @param key key of value to return
     * @param defaultValue default value to return
     *
     * @return String value of {@code json} key if exists, {@code defaultValue} otherwise.
     */
    @SneakyThrows
    public static String getString(JSONObject json, String key, String defaultValue) {
        // @SneakyThrows lets a JSONException from the lookup escape unchecked.
        return hasJSONKey(json, key) ? json.getString(key) : defaultValue;
    }

    /**
     * Tries to get int value of {@code key} from {@code json}, returns {@code defaultValue} if {@code json}
     * does not contain key {@code key}.
     *
     * @param json JSON to search in
     * @param key key of value to return
     * @param defaultValue default value to return
     *
     * @return int value of {@code json} key if exists, {@code defaultValue} otherwise.
     */
    @SneakyThrows
    public static int getInt(JSONObject json, String key, int defaultValue) {
        return hasJSONKey(json, key) ? json.getInt(key) : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) throws JSONException {
        // Unlike getInt, this and getDouble declare JSONException instead of rethrowing it
        // unchecked.
        return hasJSONKey(json, key) ? json.getLong(key) : defaultValue;
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) throws JSONException {
        return hasJSONKey(json, key) ? json.getDouble(key) : defaultValue;
    }

    @SneakyThrows
    public static UUID getUUID(JSONObject json, String key, UUID defaultValue) {
        // A present but malformed value makes UUID.fromString throw IllegalArgumentException; the
        // default is used only when the key is absent or null.
        return hasJSONKey(json, key) ? UUID.fromString(json.getString(key)) : defaultValue;
    }

    /**
     * Method returns {@code null} if key {@code key} does not exist or value of key is {@code null}.
     */
    public static UUID getUUIDOrNull(JSONObject json, String key) {
        return getUUID(json, key, null);
    }

    public static String getStringOrNull(JSONObject json, String key) {
        return getString(json, key, null);
    }

    @SneakyThrows
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return hasJSONKey(json, key) ? json.getBoolean(key) : defaultValue;
    }

    public static Object transformOrThrow(JSONObject json, ThrowableFunction function) {
        try {
            // Any exception, checked or not, is rethrown as IllegalStateException with the
            // original kept as the cause.
            return function.apply(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object transformOrThrow(JSONArray array, ThrowableFunction function) {
        try {
            return function.apply(array);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }



    /**
     * Transforms array pointed by {@code key} to native Java {@code List}. If {@code key} does not exist, empty
     * {@code List} is returned.
     *
     * @param json JSON object
     * @param key key of an array field to return
     * @param function function used to transform trough the originating array
     *
     * @return native Java {@code List} of elements from JSON array
     *
     * @throws JSONException
     */
    public static List transformToListOrReturnEmpty(
            JSONObject json, String key, Function function) throws JSONException {
        List array = null;
        // The shared empty array means a missing key and an empty array both give the same result.
        JSONArray jsonArray = hasJSONKey(json, key) ? json.getJSONArray(key) : emptyArray;
        if (jsonArray.length() == 0) {
            // The empty result is immutable, while the non-empty result is a mutable ArrayList;
            // callers must not assume either.
            array = Collections.emptyList();
        } else {
            array = new ArrayList();
            int n = jsonArray.length();

            for (int i = 0; i < n; i++) {
                // Each element must be a JSON object; any other element type makes getJSONObject
                // throw JSONException.
                array.add(function.apply(jsonArray.getJSONObject(i)));
            }
        }

        return array;
    }

    /**
     * Transforms JSON object pointed by {@code key} to Java object.
     *
     * @param json JSON object
     * @param key key of an object field to return
     * @param function function used to transform trough the originating JSONObject
     *
     * @return transformed JSON object or {@code null} if object pointed by {@code key} does not exist.
     */
    @SneakyThrows
    public static Object transformOrReturnNull(JSONObject json, String key, Function function) {
        // A missing or null key returns null without calling the function.
        return hasJSONKey(json, key) ? function.apply(json.getJSONObject(key)) : null;
    }
}
