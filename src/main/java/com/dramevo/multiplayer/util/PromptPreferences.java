/*
 * Static getters and setters for prompt state in the default SharedPreferences: rating counters,
 * enable flags, ten floating-timer timestamps and questionnaire counters. Each setter commits
 * right away, and each getter gives a fixed default (0, or true for the flags) when a key was
 * never written. The file is the same default file InfoStore uses, so identical key names in the
 * two classes share one value.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevo.multiplayer.App;

public class PromptPreferences {
    /**
     * Read once when the class is first used, so App must already have its context before any
     * method here runs.
     */
    private static Context context = App.getAppContext();

    /**
     * Counters read through readInt start at 0 when never written.
     */
    public static int getMarketRatingPlayOverOneMinTimes() {
        return readInt("marketratingplayoveronemintimes");
    }

    public static void setMarketRatingPlayOverOneMinTimes(int i) {
        putInt("marketratingplayoveronemintimes", i);
    }

    /**
     * Whether the prompts that may follow a game are allowed; a kick-out turns them off.
     */
    public static void setEnabled(boolean enabled) {
        putBoolean("promptEnabled", enabled);
    }

    /**
     * Defaults to true, so prompts are allowed until false is stored.
     */
    public static boolean isEnabled() {
        return getBoolean("promptEnabled", true);
    }

    /**
     * Boxed Boolean and Long parameters are unboxed by putBoolean and putLong, so passing null
     * throws NullPointerException.
     */
    public static void setDialogShowGuideVisitorLogin(Boolean admin) {
        putBoolean("dialogshowguidevisitorlogin", admin);
    }

    /**
     * The key is spelled marketraingdaytimes here and in getMarketRatingDayTimes; changing one
     * spelling alone would lose the stored value.
     */
    public static void setMarketRatingDayTimes(Long times) {
        putLong("marketraingdaytimes", times);
    }


    public static int getMarketRatingTheVerShowTimes() {
        return readInt("marketratingthevershowtimes");
    }

    /**
     * Returns a primitive long that the public Long getters box.
     */
    private static long getLong(String name, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(name, defaultValue);
    }

    public static void setMarketRatingTheVerShowTimes(int i) {
        putInt("marketratingthevershowtimes", i);
    }

    /**
     * The key starts with a capital N; getNewEnterRoomLessHalfMinute reads it with default true.
     */
    public static void setNewEnterRoomLessHalfMinute(Boolean isNew) {
        putBoolean("Newenterroomlesshalfminute", isNew);
    }


    /**
     * There are ten floatTimer keys, First through Fifth for Host and for Gamer, each holding one
     * long that reads back as 0 when unset.
     */
    public static void setFloatTimerFirstTimeHost(Long dateString) {
        putLong("floatTimerFirstTimeHost", dateString);
    }

    public static Boolean getNewEnterRoomLessHalfMinute() {
        return getBoolean("Newenterroomlesshalfminute", true);
    }

    private static boolean getBoolean(String name, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, defaultValue);
    }


    public static Long getMarketRatingDayTimes() {
        return getLong("marketraingdaytimes", 0);
    }


    public static void setFloatTimerSecondTimeHost(Long dateString) {
        putLong("floatTimerSecondTimeHost", dateString);
    }

    public static Long getFloatTimerFirstTimeHost() {
        return getLong("floatTimerFirstTimeHost", 0);
    }

    public static void setFloatTimerThirdTimeHost(Long dateString) {
        putLong("floatTimerThirdTimeHost", dateString);
    }

    public static Long getFloatTimerSecondTimeHost() {
        return getLong("floatTimerSecondTimeHost", 0);
    }

    /**
     * Keys use the spelling Forth, matching getFloatTimerForthTimeHost and the Gamer pair.
     */
    public static void setFloatTimerForthTimeHost(Long dateString) {
        putLong("floatTimerForthTimeHost", dateString);
    }

    public static Long getFloatTimerThirdTimeHost() {
        return getLong("floatTimerThirdTimeHost", 0);
    }

    public static void setFloatTimerFifthTimeHost(Long dateString) {
        putLong("floatTimerFifthTimeHost", dateString);
    }

    public static Long getFloatTimerForthTimeHost() {
        return getLong("floatTimerForthTimeHost", 0);
    }

    public static void setFloatTimerFirstTimeGamer(Long dateString) {
        putLong("floatTimerFirstTimeGamer", dateString);
    }

    public static Long getFloatTimerFifthTimeHost() {
        return getLong("floatTimerFifthTimeHost", 0);
    }

    public static void setFloatTimerSecondTimeGamer(Long dateString) {
        putLong("floatTimerSecondTimeGamer", dateString);
    }

    public static Long getFloatTimerFirstTimeGamer() {
        return getLong("floatTimerFirstTimeGamer", 0);
    }


    public static void setFloatTimerThirdTimeGamer(Long dateString) {
        putLong("floatTimerThirdTimeGamer", dateString);
    }

    public static Long getFloatTimerSecondTimeGamer() {
        return getLong("floatTimerSecondTimeGamer", 0);
    }

    public static void setFloatTimerForthTimeGamer(Long dateString) {
        putLong("floatTimerForthTimeGamer", dateString);
    }

    public static Long getFloatTimerThirdTimeGamer() {
        return getLong("floatTimerThirdTimeGamer", 0);
    }

    public static void setFloatTimerFifthTimeGamer(Long dateString) {
        putLong("floatTimerFifthTimeGamer", dateString);
    }

    public static Long getFloatTimerForthTimeGamer() {
        return getLong("floatTimerForthTimeGamer", 0);
    }

    /**
     * Read back by getFloatQuestionnaireShowTimes, 0 when unset.
     */
    public static void setFloatQuestionnaireShowTimes(int i) {
        putInt("floatQuestionnaireShowTimes", i);
    }

    public static Long getFloatTimerFifthTimeGamer() {
        return getLong("floatTimerFifthTimeGamer", 0);
    }

    /**
     * Read back by getFloatQuestionnaireDayTime, 0 when unset.
     */
    public static void setFloatQuestionnaireDayTime(Long dateString) {
        putLong("floatQuestionnaireDayTime", dateString);
    }

    public static Long getFloatQuestionnaireDayTime() {
        return getLong("floatQuestionnaireDayTime", 0);
    }

    public static int getFloatQuestionnaireShowTimes() {
        return readInt("floatQuestionnaireShowTimes");
    }

    /**
     * Missing keys read as 0.
     */
    private static int readInt(String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(name, 0);
    }

    /**
     * Unlike putLong and putBoolean, the commit result is not returned.
     */
    private static void putInt(String name, Integer times) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(name, times).commit();
    }

    private static boolean putLong(String name, long times) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putLong(name, times);
        return preEdit.commit();
    }

    private static boolean putBoolean(String name, boolean value) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putBoolean(name, value);
        return preEdit.commit();
    }
}
