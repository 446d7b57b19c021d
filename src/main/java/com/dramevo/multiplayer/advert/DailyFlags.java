/*
 * Ten day-change checks for stored host and gamer timer times in PromptPreferences. Each converts
 * its stored timestamp and the current time with DateUtil.toDays, and reports true when the two
 * day numbers differ. The methods share no state and differ only in which stored time they read.
 */
package com.dramevo.multiplayer.advert;

import com.dramevo.multiplayer.util.DateUtil;
import com.dramevo.multiplayer.util.PromptPreferences;

import java.util.Date;

public class DailyFlags {
	
    public static Boolean isFirstHostTimerNewDay() {
        // longValue() needs a stored value; a null one would throw NullPointerException.
        long days001 = DateUtil.toDays(PromptPreferences.getFloatTimerFirstTimeHost().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        // Example: stored day 100 and today 101 give -1, so the result is true; equal days give
        // false.
        return (days001 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isSecondHostTimerNewDay() {
        // Reads the second host timer; a later stored day also counts as changed.
        long days002 = DateUtil.toDays(PromptPreferences.getFloatTimerSecondTimeHost().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days002 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isThirdHostTimerNewDay() {
        // Third host timer; the same day number on both sides yields false.
        long days003 = DateUtil.toDays(PromptPreferences.getFloatTimerThirdTimeHost().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days003 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isForthHostTimerNewDay() {
        // Fourth host timer; the current time is read anew on every call.
        long days004 = DateUtil.toDays(PromptPreferences.getFloatTimerForthTimeHost().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days004 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isFifthHostTimerNewDay() {
        // Fifth host timer, the last of the host group.
        long days005 = DateUtil.toDays(PromptPreferences.getFloatTimerFifthTimeHost().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days005 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
    
    //game
    
    public static Boolean isFirstGamerTimerNewDay() {
        // The gamer group begins with the same test against the first gamer timer's stored time.
        long days001 = DateUtil.toDays(PromptPreferences.getFloatTimerFirstTimeGamer().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days001 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isSecondGamerTimerNewDay() {
    	// Second gamer timer; true whenever its stored day differs from today's.
    	long days002 = DateUtil.toDays(PromptPreferences.getFloatTimerSecondTimeGamer().longValue());
        long currentdays = DateUtil.toDays(new Date().getTime());
        return (days002 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isThirdGamerTimerNewDay() {
    	// Third gamer timer; a stored day ahead of today also returns true.
    	long days003 = DateUtil.toDays(PromptPreferences.getFloatTimerThirdTimeGamer().longValue());
    	long currentdays = DateUtil.toDays(new Date().getTime());
        return (days003 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isForthGamerTimerNewDay() {
    	// Fourth gamer timer, compared like the others.
    	long days004 = DateUtil.toDays(PromptPreferences.getFloatTimerForthTimeGamer().longValue());
    	long currentdays = DateUtil.toDays(new Date().getTime());
        return (days004 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    public static Boolean isFifthGamerTimerNewDay() {
    	// Fifth gamer timer. Example: stored and current day both 19000 give 0, so the result is
    	// false.
    	long days005 = DateUtil.toDays(PromptPreferences.getFloatTimerFifthTimeGamer().longValue());
    	long currentdays = DateUtil.toDays(new Date().getTime());
        return (days005 - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
    
    
}
