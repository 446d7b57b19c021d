/*
 * Works out which game version the app should use. When InfoStore holds game version 0, it reads
 * the installed package com.mojang.minecraftpe and trims its versionName to major.minor.patch
 * through ApkVersion; otherwise it maps the stored id to a name through McVerManage. findMcVersion
 * looks up a version in McVerManage. It uses the full name when that name contains one of the
 * exact-match versions stored as JSON under defaultVersionExactMatch, and the major.minor form
 * otherwise.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;

import java.util.ArrayList;
import java.util.List;

public class GameVersionUtil {

    public static String defaultVersion = "0.12.3";

    public static boolean hasMcVersion(Context context) {
        String version = GameVersionUtil.getInstalledVersion(context);
        if (version != null && !version.isEmpty()) {
            return true;
        } else {
            return false;
        }

    }

    public static String getInstalledVersion(Context context) {

        String vername = "";
        // A stored game version of 0 selects the installed package; any other value is an id that
        // McVerManage resolves.
        if (InfoStore.getInstance(context).getGameVersion() == 0) {
            try {
                vername = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0).versionName;
                vername = toMajorMinorPatch(vername);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vername = McVerManage.getInstance(context).getMcVersion(InfoStore.getInstance(context).getGameVersion());
        }

        return vername;
    }

    /**
     * 获取完整的版本号
     */
    public static String getMcVersionString(Context context) {
        // This differs from getInstalledVersion only in its starting value: a failed package
        // lookup leaves 0.9.5 instead of the empty string.
        String vername = "0.9.5";
        if (InfoStore.getInstance(context).getGameVersion() == 0) {
            try {
                vername = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0).versionName;
                vername = toMajorMinorPatch(vername);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vername = McVerManage.getInstance(context).getMcVersion(InfoStore.getInstance(context).getGameVersion());
        }

        return vername;
    }

    public static String getPackageVersion(Context context) {
        // This always reads the installed package and ignores the stored choice. A failed lookup
        // returns 0.9.5, but the trim below runs outside the try, so an exception from it reaches
        // the caller.
        String vername = "0.9.5";
        try {
            vername = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0).versionName;
        } catch (Exception e) {
            return vername;
        }
        vername = toMajorMinorPatch(vername);
        return vername;
    }

    /**
     * 获取版本号
     */
    public static String getVersionWithoutBuild(Context context) {
        String vername = "0.9.5";
        if (InfoStore.getInstance(context).getGameVersion() == 0) {
            try {
                vername = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0).versionName;
                vername = toMajorMinorPatch(vername);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup returns 0.9.5 and a failed trim returns the untrimmed name; both
                // skip the removeForthPart step below.
                return vername;
            }
        } else {
            vername = McVerManage.getInstance(context).getMcVersion(InfoStore.getInstance(context).getGameVersion());
        }
        vername = ApkVersion.removeForthPart(vername);

        return vername;
    }
    public static McVersion findMcVersion(Context context, String versionName) {

        List<ExactMatch> exactMatchList = loadExactMatches(context);
        boolean isExactMatch = false;
        for (ExactMatch match : exactMatchList) {
            if (versionName.contains(match.getVersion())) {
                isExactMatch = true;
                break;
            }
        }
        /**
         * 精确匹配 四位版本号 如0.13.0.1
         */

        if (isExactMatch) {
            McVersion version = McVerManage.getInstance(context).getMcVersionItem(versionName);
            return version;
        } else {
            // Other names are reduced to major.minor, e.g. 0.12.3 is looked up as 0.12.
            McVersion version = McVerManage.getInstance(context).getMcVersionItem(toMajorMinor(versionName));
            return version;
        }
    }

    public static String toMajorMinor(String versionName) {
        ApkVersion apkVersion = ApkVersion.fromVersionString(versionName);
        return apkVersion.getMajor() + "." + apkVersion.getMinor();
    }

    public static String toMajorMinorPatch(String versionName) {
        ApkVersion apkVersion = ApkVersion.fromVersionString(versionName);
        return apkVersion.getMajor() + "." + apkVersion.getMinor() + "." + apkVersion.getPatch();
    }

    private static List<ExactMatch> loadExactMatches(Context context){
        // When the key is unset, the default is a one-entry list holding version 0.13.
        String exactMatchJson = InfoStore.getInstance(context).getString("defaultVersionExactMatch", "[{\"id\":1,\"version\":\"0.13\"}]");
        Gson gson  = new Gson();
        List<ExactMatch> exactMatchList = new ArrayList<>();
        try{
            // Malformed JSON leaves the empty list, so findMcVersion then treats every name as
            // non-exact.
            exactMatchList = gson.fromJson(exactMatchJson, new ExactMatchListTypeToken().getType());
        }catch (Exception e){
            // unparsable setting: fall back to an empty list
        }
        return exactMatchList;
    }
}
