/*
 * Reads and writes one private preferences file through the SDK's application context. Every read
 * takes the raw stored value by key, whatever its type, and converts it, so a value written as one
 * type can be read as another.
 */
package app.store;

import app.core.SdkInitializer;
import app.sdk.common.util.ParseUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one SharedPreferences file (ConfigStore, SpBoolStore and SpStringStore share it).
 * Without a context, reads give the default and writes are dropped.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "ky_sdk_sp";

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * getAll returns the stored object as is, so a key holding an Integer can still be read by
     * getString.
     */
    private static Object value(Context context, String key) {
        SharedPreferences sp = prefs(context);
        return sp == null ? null : sp.getAll().get(key);
    }

    /**
     * null removes the key; Boolean, Integer, Long and Float keep their type, while any other
     * object, such as a Double, is stored as its String.valueOf text. apply writes asynchronously.
     */
    private static void write(String key, Object value) {
        SharedPreferences sp = prefs(SdkInitializer.appContext);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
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
     * A missing key gives an empty string.
     */
    public static String get(String key) {
        return getString(key, "");
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static String getValue(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        Object value = value(SdkInitializer.appContext, key);
        return value == null ? def : String.valueOf(value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(SdkInitializer.appContext, key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        Object value = value(context, key);
        // The stored value is turned into text and parsed, so true or "true" gives true, while an
        // int 1 gives false.
        return value == null ? def : Boolean.parseBoolean(String.valueOf(value));
    }

    public static int getInt(String key) {
        Object value = value(SdkInitializer.appContext, key);
        // A stored number is narrowed with intValue, a Long 5000000000 becoming 705032704; text
        // goes through ParseUtils.toInt, so "42" gives 42 and "abc" or a missing key gives 0.
        return value instanceof Number ? ((Number) value).intValue() : ParseUtils.toInt(value == null ? null : String.valueOf(value));
    }

    public static void put(String key, String value) {
        write(key, value);
    }

    public static void put(String key, boolean value) {
        write(key, value);
    }

    public static void putObject(String key, Object value) {
        write(key, value);
    }

    public static void putString(String key, String value) {
        write(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        write(key, value);
    }
}
