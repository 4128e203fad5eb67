/*
 * Reads and writes single values and string lists in one private SharedPreferences file named
 * "com.ixledor.interior", resolved on every call through getPreferences. A null Context makes
 * getPreferences return null, so the single-value writers do nothing and the readers return their
 * default. String lists are stored as one JSON array string under the key and rebuilt into a list
 * on read. Single-value writers use commit, which writes to disk before returning; the list writer
 * uses apply, which returns at once and writes in the background.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefUtils {

    /**
     * Needs a non-null Context and a non-null list, because neither is checked and edit() is
     * chained directly on getPreferences. A list ["a", "b"] is stored as the text ["a","b"]. An
     * empty list stores null, which removes the key, so getStringList later returns an empty list.
     */
    public static void putStringList(Context context, String key, ArrayList<String> list) {
        SharedPreferences.Editor editor = PrefUtils.getPreferences(context).edit();
        JSONArray json = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            json.put(list.get(i));
        }
        if (!list.isEmpty()) {
            editor.putString(key, json.toString());
        } else {
            editor.putString(key, null);
        }
        editor.apply();
    }

    /**
     * Store the given value as Boolean
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Null only when the context was null, and then nothing is written.
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            // commit blocks until the value is on disk; its boolean result is not checked.
            editor.commit();
        }
    }

    /**
     * Store the given value as Float
     */
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    /**
     * Store the given value as Int
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Store the given value as Long
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Store the given value as String
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Returns an empty list, never null, when the context is null, the key is missing, or the
     * stored text is not a JSON array. optString turns each array element into its string form.
     */
    public static ArrayList<String> getStringList(Context context, String key) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        String list;

        ArrayList<String> result = new ArrayList<>();

        if (settings != null) {
            list = settings.getString(key, null);
            if (list != null) {
                try {
                    JSONArray json = new JSONArray(list);
                    for (int i = 0; i < json.length(); i++) {
                        result.add(json.optString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the boolean associated with the key
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            // A missing key reads as false, the same as a null context, so a missing key and a
            // stored false cannot be told apart.
            return settings.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Returns the float associated with the key
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            return settings.getFloat(key, defValue);
        }
        return defValue;
    }

    /**
     * Returns the int associated with the key
     */
    public static int getInt(Context context, String key) {
        // A missing key and a stored 0 both give 0.
        return getIntOrDefault(context, key, 0);
    }

    /**
     * Returns the int associated with the key
     */
    public static int getIntOrDefault(Context context, String key, int def) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            // Reading a key that was written with another type, for example through putString,
            // makes SharedPreferences throw ClassCastException.
            return settings.getInt(key, def);
        }
        return def;
    }

    /**
     * Returns the long associated with the key
     */
    public static long getLong(Context context, String key, long def) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            return settings.getLong(key, def);
        }
        return def;
    }

    /**
     * Every helper goes through here, so all keys share one MODE_PRIVATE file that only this app
     * can open.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("com.ixledor.interior",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the String associated with the key
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = PrefUtils.getPreferences(context);
        if (settings != null) {
            // A missing key gives null, not an empty string.
            return settings.getString(key, null);
        }
        return null;
    }

}
