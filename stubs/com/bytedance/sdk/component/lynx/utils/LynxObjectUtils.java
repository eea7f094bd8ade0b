// Stand-in for the ad SDK's LynxObjectUtils: converts between the page's maps and JSON / Java maps.
package com.bytedance.sdk.component.lynx.utils;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.react.bridge.ReadableMapKeySetIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LynxObjectUtils {
    public static Object getReadableMapValue(ReadableMap map, String key) {
        return map.get(key);
    }

    /** A null map gives an empty JSON object. */
    public static JSONObject readableMapToJSONObject(ReadableMap map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            try {
                json.put(key, toJson(getReadableMapValue(map, key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** A null map gives null. */
    public static Map<String, Object> readableMapToMap(ReadableMap map) {
        if (map == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            Object value = getReadableMapValue(map, key);
            result.put(key, value instanceof ReadableMap ? readableMapToMap((ReadableMap) value) : value);
        }
        return result;
    }

    public static JavaOnlyMap jsonObjectToReadableMap(JSONObject json) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    private static Object toJson(Object value) {
        if (value instanceof ReadableMap) {
            return readableMapToJSONObject((ReadableMap) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return jsonObjectToReadableMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < json.length(); i++) {
                array.add(fromJson(json.opt(i)));
            }
            return array;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
