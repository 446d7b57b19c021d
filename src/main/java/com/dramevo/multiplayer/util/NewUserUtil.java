/*
 * Decides whether the user still counts as new, which holds only on the day of the first recorded
 * start. It combines a static cached flag, the default SharedPreferences keys isnewuser and
 * appfirststarttime, and the firstStart value from InfoStore. loadNewUserFlag should run before
 * checkNewUser, because the cached flag starts as true and only that method reads the stored
 * value.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevo.multiplayer.App;

public class NewUserUtil {

    /**
     * Captured once when the class loads, so App must already provide its context before any
     * method here is first used.
     */
    private static Context appContext = App.getAppContext();

    private static Boolean isNewUser = true;

    public static void loadNewUserFlag() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        Boolean isnewuser = sp.getBoolean("isnewuser", true);
        isNewUser = isnewuser;
    }

    //保存首次启动的时间
    public static void saveFirstStartTime(long firstStartTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("appfirststarttime", firstStartTime);
        editor.apply();
    }

    //对 首启时间 进行比较，如果在同一天，就认定为是新用户
    public static Boolean checkNewUser() {
        long firstTime;
        Boolean flag;
        if (isNewUser) {
            firstTime = NewUserUtil.getFirstStartTime();//默认值为0
            // With no stored time, a first start records the current time and counts as new.
            // Otherwise the user is marked not new.
            if (firstTime == 0) {
                if (isFirstStart()) {
                    NewUserUtil.saveFirstStartTime(System.currentTimeMillis());
                    flag = true;
                } else {
                    NewUserUtil.markNotNewUser();
                    flag = false;
                }
            } else {
                long neTime = System.currentTimeMillis();
                // Equal day numbers from DateUtil.toDays mean the first start was today. Any other
                // difference persists the not-new flag.
                long dayDiflag = DateUtil.toDays(firstTime) - DateUtil.toDays(neTime);
                if (dayDiflag == 0) {
                    flag = true;
                } else {
                    NewUserUtil.markNotNewUser();
                    flag = false;
                }
            }
        } else {
            isNewUser = false;
            flag = false;
        }
        return flag;
    }

    //打上标志，从下一次启动就不用计算首启时间了
    public static void markNotNewUser() {
        // Only the stored flag changes. The static isNewUser keeps its value until loadNewUserFlag
        // runs again.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isnewuser", false);
        editor.apply();
    }

    public static long getFirstStartTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // 0 is the default when no time has been saved, and checkNewUser treats it as no start
        // recorded.
        return sp.getLong("appfirststarttime", 0);
    }

    public static Boolean isFirstStart() {
        return InfoStore.getInstance(appContext).getBoolean("firstStart", true);
    }

    public static Boolean isAllowed() {
        return true;
    }

}
