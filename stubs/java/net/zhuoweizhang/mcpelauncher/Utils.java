package net.zhuoweizhang.mcpelauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the game launcher's helper (part of the host program): it keeps the app context and
 * hands out the launcher's preferences, 0 for the main ones and 1 for the skin and texture ones.
 */
public class Utils {
    private static Context context;

    public static void setupContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static SharedPreferences getPrefs(int type) {
        if (type == 0) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences("mcpelauncherprefs", Context.MODE_PRIVATE);
    }
}
