/*
 * Stores the voice float settings in two private SharedPreferences files through one shared
 * instance. pref() holds the general flags, strings and longs, and iconPref() holds the icon
 * position and the showTvMsg flag. Each put method commits synchronously and returns the commit
 * result. The icon position is written from a Position's string form and read back by splitting on
 * a colon and parsing both halves, with a locale-aware fallback for decimal separators.
 */
package io.rong.imkit.voicefloat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dramevo.minecraft.mcfloat.entity.Position;

import java.text.NumberFormat;

public class PrefUtils {
    private final String VOICE_FLOAT_FILE = "VOICE_FLOAT_FILE";
    private final String VOICE_FLOAT_ICON = "VOICE_FLOAT_ICON";
    /**
     * Created on the first NewInstance call; later calls return it unchanged and ignore the
     * context they pass.
     */
    private static PrefUtils me = null;

    /**
     * Static and set only by the constructor, so every call uses the context from the first
     * NewInstance call.
     */
    private static Context mContext;

    private PrefUtils(Context context) {
        mContext = context;
    }

    /**
     * 创建PrefUtils实例方法
     */
    public static PrefUtils NewInstance(Context context) {
        if (me == null) {
            me = new PrefUtils(context);
        }
        return me;
    }

    /**
     * Tries Float.valueOf on both strings first. If either throws, both are reparsed with a
     * NumberFormat for the configured locale, so in a locale with comma decimals "12,5" becomes
     * 12.5. A value that neither parser accepts stays 0, and only the first error is logged.
     */
    private Position formatNumber(String x, String y) {
        float f = 0, c = 0;

        try {
            f = Float.valueOf(x);
            c = Float.valueOf(y);
        } catch (NumberFormatException nef) {
            // 如果上面的方法转换不成功,说明不是英文的float类型,有可能是中文或者其他表示的类型
            NumberFormat format;
            format = NumberFormat.getInstance(mContext.getResources().getConfiguration().locale);

            try {
                f = format.parse(x).floatValue();
                c = format.parse(y).floatValue();
            } catch (Exception e) {
                Log.e("PrefUtils", nef.toString());
            }
        }
        return new Position(f, c);
    }


    /**
     * Writes to the icon file, unlike the public putString, which writes to the general file.
     */
    private boolean setString(String key, String value) {
        SharedPreferences.Editor editor = iconPref().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return pref().getBoolean(key, defaultValue);
    }

    /**
     * Returns null when no position was saved. A saved value needs at least one colon, since the
     * first two colon-separated parts are read as x and y.
     */
    public Position getFloatIconPosition() {
        String pos = iconPref().getString("voiceFloatIconPosition", null);
        Position p = null;
        if (pos != null) {
            String[] ps = pos.split(":");
            p = formatNumber(ps[0], ps[1]);
        }
        return p;
    }

    public Long getLong(String key, long defaultValue) {
        return pref().getLong(key, defaultValue);
    }

    /**
     * The argument is the default used when showTvMsg has never been written.
     */
    public Boolean getMsgShow(Boolean isShow) {
        return iconPref().getBoolean("showTvMsg", isShow);
    }

    public String getString(String key) {
        return pref().getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return pref().getString(key, defaultValue);
    }

    public SharedPreferences iconPref() {
        return mContext.getSharedPreferences(VOICE_FLOAT_ICON, Context.MODE_PRIVATE);
    }

    public Boolean isCloseVoice() {
        return pref().getBoolean("isCloseVoice", false);
    }

    public Boolean isCloseVoiceIcon() {
        return pref().getBoolean("isCloseVoiceIcon", false);
    }

    public Boolean isOpenVoice() {
        return pref().getBoolean("isOpenVoice", true);
    }

    public SharedPreferences pref() {
        return mContext.getSharedPreferences(VOICE_FLOAT_FILE, Context.MODE_PRIVATE);
    }

    public boolean putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = pref().edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean putMsgShow(Boolean isShow) {
        SharedPreferences.Editor editor = iconPref().edit();
        editor.putBoolean("showTvMsg", isShow);
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = pref().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public void setFloatIconPosition(float x, float y) {
        setString("voiceFloatIconPosition", new Position(x, y).toString());
    }

}
