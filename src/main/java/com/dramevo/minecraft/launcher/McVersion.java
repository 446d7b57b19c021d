/*
 * Static holder of the parsed game version, with helpers that query it. init must run first,
 * parsing either a given version string or the installed game package's version name into the
 * shared ver field; the queries built on ver throw NullPointerException before that. isExactMatch
 * checks the installed version against version strings stored in InfoStore as JSON.
 */
package com.dramevo.minecraft.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;

import java.util.ArrayList;
import java.util.List;

public class McVersion {
  public static ApkVersion ver;
  public static String MC_APK_NAME = "com.mojang.minecraftpe";
  public static String FakeMCVersion = null;

  private static List<ExactMatch> getExactMatch(Context context) {
    String defenceTntAndFireVer = InfoStore.getInstance(context).getString("defenceTntAndFireVer", "[{\"id\":2,\"version\":\"0.14\"},{\"id\":3,\"version\":\"0.15\"}]");
    Gson gson = new Gson();
    List<ExactMatch> exactMatch = new ArrayList<>();
    try {
      exactMatch = gson.fromJson(defenceTntAndFireVer, new TypeToken<List<ExactMatch>>() {
      }.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A parse failure is caught and leaves the empty list, so this fallback runs only when Gson
    // itself returns null; the default list is then saved so the next call reads it back from the
    // store.
    if (exactMatch == null) {
      exactMatch = new ArrayList<>();
      ExactMatch match = new ExactMatch();
      match.setId(1);
      match.setVersion("0.13");
      exactMatch.add(match);

      ExactMatch match1 = new ExactMatch();
      match1.setId(2);
      match1.setVersion("0.14");
      exactMatch.add(match1);

      ExactMatch match2 = new ExactMatch();
      match2.setId(3);
      match2.setVersion("0.15");
      exactMatch.add(match2);

      InfoStore.getInstance(context).putString("defenceTntAndFireVer", new Gson().toJson(exactMatch));
    }
    return exactMatch;
  }

  public static int getIMcVersion() {
    // Packs minor and patch into one number: 0.14.2 gives 14*10+2 = 142.
    return ver.getMinor() * 10 + ver.getPatch();
  }

  public static String getMcVersion(Context context) {
    String version = "0.14.0";
    // A missing game package keeps the default 0.14.0; other failures reset to it and print the
    // stack trace.
    try {
      PackageManager mPackageManager = context.getPackageManager();
      PackageInfo mPackageinfo = mPackageManager.getPackageInfo(MC_APK_NAME, 0);
      version = mPackageinfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    } catch (Exception e) {
      version = "0.14.0";
      e.printStackTrace();
    }
    return version;
  }

  public static String getVersion() {
    return ver.getMinor() * 10 + ver.getPatch() + "";
  }

  public static void init(Context context, String ver) {
    // A non-null argument takes precedence over the installed package's version name.
    if (ver != null) {
      McVersion.ver = ApkVersion.fromVersionString(ver);
    } else {
      McVersion.ver = ApkVersion.fromVersionString(getMcVersion(context));
    }
  }

  public static boolean isAbove(int ver) {
    // Compares only the minor part: for 0.14.2, isAbove(14) is true and isAbove(15) is false.
    return McVersion.ver.getMinor() >= ver;
  }

  public static boolean isAbove(int ver, int patch) {
    // True for a higher minor, or the same minor with a patch at least the given one: 0.14.2
    // passes (14, 1) and fails (14, 3) and (15, 0).
    return (McVersion.ver.getMinor() > ver)
        || (McVersion.ver.getMinor() == ver && McVersion.ver
        .getPatch() >= patch);
  }

  public static boolean isExactMatch(Context context) {
    boolean exactMatch = false;
    String version = GameVersionUtil.getVersionWithoutBuild(context);
    List<ExactMatch> exactMatcheList = getExactMatch(context);
    for (ExactMatch match : exactMatcheList) {
      // A substring test, so a stored 0.14 matches an installed 0.14.1; the first hit ends the
      // loop.
      if (version.contains(match.getVersion())) {
        exactMatch = true;
        break;
      }
    }
    return exactMatch;
  }

  public static boolean isSupportScript() {
    return false;
  }

  public static boolean isV10() {
    return isVer(10);
  }

  public static boolean isV11() {
    return isVer(11);
  }

  public static boolean isV12() {
    return isVer(12);
  }

  public static boolean isV13() {
    return isVer(13);
  }

  public static boolean isV14() {
    return isVer(14);
  }

  private static boolean isVer(int large) {
    // Matches on the minor part, so isV14 is true for 0.14.0 and 0.14.5 alike.
    return ver.getMajor() >= 0 && ver.getMinor() == large;
  }

  public static int versionCmp(String v1, String v2) {
    // Compares the second and then the third dot-separated parts as integers and ignores the
    // first: versionCmp("0.14.2", "0.15.0") returns -1 since 14 < 15. Both strings need at least
    // three parts with digits there, or parsing throws.
    int r = 0;
    String[] v1s = v1.split("\\.");
    String[] v2s = v2.split("\\.");
    int myVersion = Integer.parseInt(v1s[1]);
    int targetVersion = Integer.parseInt(v2s[1]);
    if (myVersion > targetVersion) {
      r = 1;
    } else if (myVersion < targetVersion) {
      r = -1;
    } else {
      int myMinorVersion = Integer.parseInt(v1s[2]);
      int targetMinorVersion = Integer.parseInt(v2s[2]);
      if (myMinorVersion > targetMinorVersion) {
        r = 1;
      } else if (myMinorVersion < targetMinorVersion) {
        r = -1;
      } else {
        r = 0;
      }
    }
    return r;
  }
}
