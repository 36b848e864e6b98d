package com.by.yuquan.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns server JSON into plain Java collections: objects become HashMap, arrays ArrayList, JSON
 * null becomes null, and whole numbers stay Integer or Long so that they print without ".0".
 */
public class JsonUtils {

    /**
     * Parses a JSON text. Returns a HashMap for an object, an ArrayList for an array, the plain
     * value otherwise, and null for null or unparsable text.
     */
    public static Object stringToJsonObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toJava(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    public static String hashMapToJson(HashMap map) {
        return new JSONObject(map).toString();
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
