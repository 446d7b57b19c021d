/*
 * Unpacks a version-specific zip of bundled JavaScript scripts from the app assets into a private
 * folder, and switches three of those scripts on or off through SDKManager. initAllJs copies the
 * asset zip into a folder named after the current McVersion, extracts it and deletes the zip, but
 * only when that folder is empty or cannot be listed. It then prefixes the three static script
 * names with that folder name and saves an enabled set holding only the auto-add-blood script. The
 * switch methods pass those prefixed names to SDKManager.setEnabled, so they depend on initAllJs
 * having run first.
 */
package com.dramevo.minecraft.launcher.mcsdk;

import android.content.Context;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.util.ZipExtractor;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class InnerScript {
    private static String deathNoDropName = "deathNoDrop.js";
    private static String autoAddBloodName = "autoAddBlood.js";
    private static String miniMapName = "miniMap.js";
    private static String deathNoDropPath = null;
    private static String autoAddBloodPath = null;
    private static String miniMapPath = null;
    private static String scriptDir = "modscripts";
    private static String innerScriptDir = null;

    /**
     * Copies the asset fileName to the path target one byte per read; errors are printed and not
     * rethrown, so the caller cannot tell whether the copy succeeded.
     */
    public static void assertFileToDir(String fileName, String target) {
        // getDir creates the script directory if it does not exist yet
        MainActivity.mInstance.getDir(scriptDir, Context.MODE_PRIVATE);
        File file = new File(target);
        try {
            InputStream inStream = MainActivity.mInstance.getAssets().open(fileName, 0);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1];
            while (inStream.read(buffer) != -1) {
                fos.write(buffer);
            }
            inStream.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getinnerScriptDir(){
        return innerScriptDir;
    }

    public static void initAllJs() {
        String fileName = "innerjs_" + McVersion.getIMcVersion() + ".zip";
        // The versioned folder sits inside the private scripts directory that getDir returns, so
        // the zip name and the folder share the same version suffix.
        innerScriptDir = MainActivity.mInstance.getDir(scriptDir, Context.MODE_PRIVATE).toString() + "/innerjs_" + McVersion.getIMcVersion() + "";
        File dir = new File(innerScriptDir);
        // listFiles returns null when the folder does not exist yet, so a first run and an empty
        // folder both trigger extraction, while a non-empty folder is reused as it is.
        if (dir.listFiles() == null || dir.listFiles().length == 0) {
            dir.mkdirs();
            assertFileToDir(fileName, innerScriptDir+"/"+fileName);
            ZipExtractor.unzip(innerScriptDir+"/"+fileName,innerScriptDir );
            // Deleting the copied zip after unpacking leaves only the extracted scripts in the
            // folder.
            new File(innerScriptDir+"/"+fileName).delete();
        }
        // The names become relative to the scripts directory, for example
        // "innerjs_<version>/miniMap.js", which is the form the switch methods hand to setEnabled.
        deathNoDropName = "innerjs_" + McVersion.getIMcVersion() + "/" + deathNoDropName;
        autoAddBloodName = "innerjs_" + McVersion.getIMcVersion() + "/" + autoAddBloodName;
        miniMapName = "innerjs_" + McVersion.getIMcVersion() + "/" + miniMapName;

        // Passes a set containing only the auto-add-blood script to SDKManager.saveEnabledScripts.
        Set<String> enabledScripts = new HashSet<String>();
        enabledScripts.add(autoAddBloodName);
        SDKManager.saveEnabledScripts(enabledScripts);
    }

    /**
     * Any failure from setEnabled is printed and not rethrown; the other two switch methods behave
     * the same way.
     */
    public static void switchAutoAddBlood(boolean enabled) {
        try {
            SDKManager.setEnabled(autoAddBloodName, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void switchDeathNoDrop(boolean enabled) {
        try {
            SDKManager.setEnabled(deathNoDropName, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void switchSmallMap(boolean enabled) {
        try {
            SDKManager.setEnabled(miniMapName, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
