/*
 * Static helpers used across the app: pixel conversion, JSON parsing, date and age text,
 * percentage and count formatting, URL-encoding substitution, toasts, skin preferences and skin
 * file copying, recursive deletion, CRC32, background process killing, package lookup, status bar
 * height and name validation. The only shared state is appContext. setContext stores it and
 * killBackgroundApps reads it, so setContext has to run first. Ages pass through getAgeFromString,
 * which splits a dash-separated "year-month-day" string with parseIntList and hands the parts to
 * getAgeText. getCurrentDate produces that same dash-separated layout.
 */
package com.dramevo.multiplayer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.multiplayer.App;
import com.nehtener.minemultiplayer.R;
import net.zhuoweizhang.mcpelauncher.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class CommonUtil {
    /**
     * Set only by setContext. Until then it is null, and killBackgroundApps fails inside its try
     * block and only logs the failure.
     */
    static Context appContext;

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * r.density + 0.5f);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, and this method does not catch it.
        return gson.fromJson(json, classOfT);
    }

    public static String getCurrentDate() {
        // A fixed locale keeps the yyyy-MM-dd output independent of the device setting, and
        // parseIntList splits exactly this dash layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String randomString(int length) {
        // 产生随机数
        Random random = new Random();
        // 产生指定位数的随机字符串
        StringBuffer sb = new StringBuffer();
        String rStr = "abcdefghijkmnopqrstuvwxyz0123456789ABCDEFGHJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently and uniformly from rStr, so repeats are
            // possible. A length of 0 or less returns an empty string.
            char ch = rStr.charAt(random.nextInt(rStr.length()));
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * 根据当前值和总值计算百分比文本
     */
    public static String getPercentString(long current, long total) {
        String percent = "0";
        // A non-positive current or total yields "0%". A current above total is capped at "100%".
        if (current > 0 && total > 0) {
            if (current > total) {
                percent = "100";
            } else {
                // The cast truncates rather than rounds: 1 of 3 gives 33.33, shown as "33%", and
                // 999 of 1000 gives "99%".
                percent = "" + (int) ((double) current / (double) total * 100);
            }
        }
        StringBuilder builder = new StringBuilder(16);
        builder.append(percent).append("%");
        return builder.toString();
    }

    /**
     * Follows the same rules as getPercentString but returns a number: 0 when either value is not
     * positive, 100 when current exceeds total, otherwise truncated, so 2 of 3 gives 66.
     */
    public static int getPercent(long current, long total) {
        int percent = 0;
        if (current > 0 && total > 0) {
            if (current > total) {
                percent = 100;
            } else {
                percent = (int) ((double) current / (double) total * 100);
            }
        }
        return percent;
    }

    /**
     * 根据传入的生日计算年龄
     *
     * @param year  出生年
     * @param month 出生月
     * @param day   出生日
     * @return 返回年龄
     */
    public static String getAgeText(Context context, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // 得到当前的年月日
        int yearI = calendar.get(Calendar.YEAR);
        // When the birth year equals the current year, the month and day checks are skipped and
        // the result is 0.
        int ageI = yearI - year;
        if (ageI != 0) {
            // 出生月大于当前月时
            if (calendar.get(Calendar.MONTH) < month) {
                ageI--;
            } else {
                // 取出月份
                int monthI = calendar.get(Calendar.MONTH);
                // 当月份相同时判断日
                if (monthI == month) {
                    // 取出天
                    int dayI = calendar.get(Calendar.DAY_OF_MONTH);
                    // Within the birth month itself, a birth day still ahead of today means the
                    // birthday is pending, so one more year is subtracted.
                    if (dayI < day) {
                        ageI--;
                    }
                }
            }
        }
        // The number is followed directly by the localized ageUnits string.
        return ageI + context.getString(R.string.ageUnits);
    }

    public static String formatCount(Long number) {
        String result = "";
        // Values of 10000 and up are divided by 10000 and rounded half-up to two decimals before
        // the suffix is added. 123456 becomes "12.35万", and 120000 becomes "12.0万" because
        // doubleValue drops trailing zeros. A null argument throws NullPointerException on
        // unboxing.
        if (number >= 10000) {
            result = new BigDecimal(number / 10000.0).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        } else {
            result = String.valueOf(number);
        }
        return result;
    }

    public static String replaceEncoded(String source, String replaceStr) {
        String encodeStr = "";
        String result = source;
        try {
            // URLEncoder turns a space into "+" and non-ASCII characters into %XX escapes of their
            // UTF-8 bytes. Every occurrence of replaceStr in source is then swapped for that
            // encoded text.
            encodeStr = URLEncoder.encode(replaceStr, "UTF-8");
            result = replaceString(source, replaceStr, encodeStr);
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, but if this path did run, the source would be
            // returned unchanged.
            e.printStackTrace();
        }
        return result;
    }

    public static String replaceString(String source, String replaceStr,
                                       String newStr) {
        // String.replace is literal, not a regex, and replaces every occurrence.
        return source.replace(replaceStr, newStr);
    }

    /**
     * 解析int 类型的数据 (生日)
     */
    public static List<Integer> parseIntList(String birthday) {

        List<Integer> res = new ArrayList<Integer>();
        // Anything of four characters or fewer, such as "12-3", gives an empty list. Otherwise
        // every dash-separated part must be an integer, or Integer.valueOf throws
        // NumberFormatException.
        if (birthday == null || birthday.length() <= 4) {
            return res;
        }
        String[] resS = birthday.split("-");
        for (String s : resS) {
            res.add(Integer.valueOf(s));
        }
        return res;
    }

    public static void setContext(Context context) {
        // The context is held in a static field and is read only by killBackgroundApps.
        appContext = context;
    }

    /**
     * 显示一个自定义文字的Toast
     *
     * @param context 上下文
     * @param text    自定义文字
     */
    public static void showToastText(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The toast sits at the bottom, raised by half of its default vertical offset.
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset() / 2);
        toast.show();
    }

    /**
     * 显示一个自定义文字的Toast
     *
     * @param context 上下文
     * @param resId   自定义文字id
     */
    public static void showToastResId(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Uses the same placement as showToastText, with the text read from a string resource.
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset() / 2);
        toast.show();
    }

    public static void setSkin(File file, Context context) {
        // Utils.setupContext is called before either getPrefs call. The enable flag is written to
        // the store at index 0 and the skin path to the store at index 1.
        Utils.setupContext(context);
        SharedPreferences prefs = Utils.getPrefs(0);
        SharedPreferences prefs1 = Utils.getPrefs(1);
        SharedPreferences.Editor editor = prefs.edit();
        SharedPreferences.Editor editor1 = prefs1.edit();

        // The absolute path is compared, ignoring case, with two fixed marker paths. The first
        // marker writes zz_skin_enable false. The second writes true without touching player_skin.
        // Any other file writes true and stores its absolute path as player_skin.
        if (file.getAbsolutePath().equalsIgnoreCase(
                new File("/just/enable/skins").getAbsolutePath())) {
            editor.putBoolean("zz_skin_enable", false);// disable skin
        } else if (file.getAbsolutePath().equalsIgnoreCase(
                new File("/just/disable/skins").getAbsolutePath())) {
            editor.putBoolean("zz_skin_enable", true);// enable skin
        } else {
            editor.putBoolean("zz_skin_enable", true);// enable skin
            // set skin
            editor1.putString("player_skin", file.getAbsolutePath());
        }
        // Both editors are applied asynchronously, even when the second one holds no change.
        editor.apply();
        editor1.apply();

    }

    public static boolean deleteRecursive(File fileOrDirectory) {
        // Children are deleted depth-first. The first failure stops the walk and returns false,
        // leaving later siblings and the parent in place. A plain file or an empty directory goes
        // straight to delete().
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++)
                if (!deleteRecursive(new File(fileOrDirectory,
                        children[i])))
                    return false;
        }
        return fileOrDirectory.delete();
    }

    static public long crc32Of(String in) {
        CRC32 crc32 = new CRC32();
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding. The result is the unsigned 32-bit checksum held in a long, from 0 to
        // 4294967295.
        crc32.update(in.getBytes());
        return crc32.getValue();
    }

    /**
     * 后台杀MC
     */
    public static void killBackgroundApps() {
        // Requires setContext to have run first. A null appContext, or any other exception, is
        // caught and only logged, so callers never see a failure. Three fixed package names are
        // targeted, and killBackgroundProcesses affects only processes that are not in the
        // foreground.
        try {
            ActivityManager mAm = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            mAm.killBackgroundProcesses("com.mojang.minecraftpe");
            mAm.killBackgroundProcesses("com.duowan.mcbox.mconline");
            mAm.killBackgroundProcesses("com.huluxia.mctool");
        } catch (Exception e) {
            Log.e("Kill mc", "失败" + e.toString());
        }

    }

    /**
     * 将皮肤文件复制到自定义皮肤路径并设置风格为自定义
     */
    public static void copyToCustomSkin(File skinfile) {//将皮肤设置为自定义
        // The skin type is set before the copy, so it stays set even if the copy fails.
        MCOption.getInstance().setSkinTypeFull("Standard_Custom");
        File gamedir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
        File customskin = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        try {
            // mkdirs creates the whole directory chain under external storage. Any existing
            // custom.png is deleted first so the copy writes a fresh file. An IOException from the
            // copy is printed, not thrown.
            if (!gamedir.isDirectory()) {
                gamedir.mkdirs();
            }
            if (customskin.exists()) {
                customskin.delete();
            }
            FileSizeFormatter.copyFile(skinfile, customskin);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data
            // kept. An unknown name throws NameNotFoundException, which maps to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = App.getInstance().getResources();
        // The platform's status_bar_height dimension is looked up by name. getIdentifier returns 0
        // when it is absent, which leaves the result at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*   将String按照日期解析出年龄   */
    public static String getAgeFromString(Context context, String s) {
        List<Integer> birthday;
        birthday = parseIntList(s);
        // Only a three-part "year-month-day" string is used; anything else gives "0" plus the age
        // unit.
        // The stored month counts from 1; getAgeText compares with Calendar's 0-based month.
        if (birthday.size() == 3) {
            return getAgeText(context, birthday.get(0), birthday.get(1) - 1, birthday.get(2));
        } else {
            return "0" + context.getString(R.string.ageUnits);
        }
    }

    /**
     * Returns true if s contains any listed ASCII or full-width punctuation, any character in the
     * range U+4E00 to U+9FA5, or equals "PVP" ignoring case. "pvp" and "a b" give true, while
     * "abc123" and "" give false. "PvP1" also gives false, because only an exact match counts. A
     * null s throws NullPointerException.
     */
    public static boolean hasSpecialChar(String s) {
        boolean hasSpecial = false;
        String[] sa = {" ", ",", ".", "/", "?", "<", ">", "'", "\"", ";",
                ":", "：", "，", "。", "／", "？", "》", "《", "‘",
                "“", "”", "；", "`", "~", "!", "@", "#", "$", "%",
                "^", "&", "*", "(", ")", "-", "_", "+", "=", "｀",
                "～", "！", "@", "＃", "$", "％", "……", "&", "＊", "（",
                "）", "——", "－", "＋", "＝"};
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        for (int i = 0; i < sa.length; i++) {
            if (s.contains(sa[i])) {
                hasSpecial = true;
                break;
            }
        }
        Matcher m = p.matcher(s);
        if (m.find()) {
            hasSpecial = true;
        }

        if (s.equalsIgnoreCase("PVP")) {
            hasSpecial = true;
        }

        return hasSpecial;
    }

}
