package com.by.yuquan.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the preference file "share_data". A value read back has
 * the type of the default it is read with.
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Strings, integers, booleans, longs and floats are stored as they are; any other value (a
     * raw server value, for instance) is stored as its String.valueOf text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value, typed after defaultValue: an Integer default gives an Integer, a
     * Boolean default a Boolean, and so on. A String default gives the stored value as text,
     * whatever type it was stored with (raw server numbers are read this way).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        Object value = preferences.getAll().get(key);
        if (value == null) {
            return defaultValue == null ? null : String.valueOf(defaultValue);
        }
        return String.valueOf(value);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
