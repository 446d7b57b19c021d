package net.zhuoweizhang.mcpelauncher;

import android.app.Activity;

import com.dramevo.minecraft.mcfloat.listener.FileSelectListener;

import java.io.File;

/**
 * Stand-in for the game launcher's screenshot helper (part of the host program): a(activity, name)
 * saves the game window as Pictures/&lt;name&gt;.png and hands its path to the callback.
 */
public class ScreenshotHelper {
    private static FileSelectListener callback;

    public static void setScreenshotCallback(FileSelectListener listener) {
        callback = listener;
    }

    public static void a(Activity activity, String baseFileName) {
        File file = ScriptManager.saveScreenshot(activity, baseFileName);
        if (file != null && callback != null) {
            callback.onFileSelected(file.getPath());
        }
    }
}
