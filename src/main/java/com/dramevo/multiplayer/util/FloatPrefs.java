/*
 * Static helpers over the private SharedPreferences file FLOAT_PREF. They reach it through a
 * Context that setContext must store before any other call, since getPrefs dereferences it. Writes
 * go through commit, so they finish before the call returns. Besides plain string and boolean
 * access, it builds composite keys such as namespace:key and PlayerInvincible:name. It stores the
 * icon position as Position.toString text, which getIconPosition expects to split on a colon into
 * two numbers.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.minecraft.mcfloat.entity.Position;

import java.text.NumberFormat;

public class FloatPrefs {

    private static Context context;

    public static void setContext(Context context) {
        FloatPrefs.context = context;
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveCombinedValue(String key, String value1, String value2, String value3, int size) {
        // If value1 or value2 is null, null is written, and SharedPreferences then removes the
        // key. value3 may be null and appears as text, e.g. a, b, null, 3 gives a&b&null&3.
        String value = value1 + "&" + value2 + "&" + value3 + "&" + size;
        if (value1 == null || value2 == null)
            value = null;

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value).commit();
    }

    public static String getKeyedString(String namespace, String key) {
        return getPrefs().getString(namespace + ":" + key, null);
    }

    public static void putKeyedString(String namespace, String key, String value) {
        putString(namespace + ":" + key, value);
    }

    public static Position getIconPosition() {
        SharedPreferences preferences = getPrefs();
        String value = preferences.getString("FLOAT_ICON_POSITION", null);
        Position position = null;
        if (value != null) {
            String[] parts = value.split(":");
            // The stored text needs at least two colon-separated parts; a value with no colon
            // throws ArrayIndexOutOfBoundsException here.
            position = parsePosition(parts[0], parts[1]);
        }
        return position;
    }

    private static Position parsePosition(String x, String y) {
        float left = 0;
        float right = 0;

        // Plain Java parsing comes first. If either number fails, both are parsed again with the
        // locale's NumberFormat, e.g. 12,5 under a comma-decimal locale. If that also fails, any
        // value already parsed is kept and the rest stay 0.
        try {
            left = Float.valueOf(x);
            right = Float.valueOf(y);
        } catch (NumberFormatException ignored) {
            // fall back to the locale's decimal format
            NumberFormat format = NumberFormat.getInstance(FloatPrefs.context.getResources().getConfiguration().locale);
            try {
                left = format.parse(x).floatValue();
                right = format.parse(y).floatValue();
            } catch (Exception e) {
            }
        }

        return new Position(left, right);
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static void saveIconPosition(float x, float y) {
        Position position = new Position(x, y);
        putString("FLOAT_ICON_POSITION", position.toString());
    }

    public static SharedPreferences getPrefs() {
        // The preferences are looked up on every call rather than cached; with no context set,
        // this throws NullPointerException.
        return context.getSharedPreferences("FLOAT_PREF", Context.MODE_PRIVATE);
    }

    public static void setInvincible(String name, boolean invincible) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("PlayerInvincible:" + name, invincible).commit();
    }

    public static boolean isInvincible(String name) {
        return getPrefs().getBoolean("PlayerInvincible:" + name, false);
    }


}
