/*
 * Decides when the prompt may appear, using counters kept in PromptPreferences. startTimer arms a
 * one-shot ClickCountTask that bumps the play counter, and shouldShowAd reads the counters.
 * recordAdShown should follow each shown prompt, so the show count, play counter and last-shown
 * day move together. The timer fields are static and shared by every caller.
 */
package com.dramevo.multiplayer.advert;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.DateUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.PromptPreferences;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AdShowScheduler {

   public static Timer timer;
   public static TimerTask timerTask;
   /**
    * A loginCount equal to this means logged out; the default 0 counts as logged in.
    */
   public static final Long NOT_LOGGED_IN = -1L;
	
	public static Boolean isLoggedIn()
	{
	    long loginCount = InfoStore.getInstance(App.getAppContext()).getLong("loginCount", 0);
	    return loginCount != NOT_LOGGED_IN;
	}
	
	public static Boolean shouldShowAd()
	{
	    // After a first showing (show count not 0) the play counter must exceed 5; before it, any
	    // nonzero play count is enough. Example: shows 1 and play count 5 give false, while play
	    // count 6 gives true.
	    return isLoggedIn() && isShowCountUnderLimit() && isDayChanged() && (
	        (PromptPreferences.getMarketRatingTheVerShowTimes() != 0) ?
	            isPlayOverOneMinExceeded() :
	            (PromptPreferences.getMarketRatingPlayOverOneMinTimes() != 0)
	    );
	}
	
	public static void startTimer()
	{
	    timer = new Timer();
	    if (isLoggedIn() && isShowCountUnderLimit() && isDayChanged().booleanValue()){
	        timerTask = new ClickCountTask();
	        // 180000 ms is three minutes, and the task runs once.
	        timer.schedule(timerTask, 180000l);                    
	    }
	}
	
	public static void stopTimer()
	{
	    if (timer != null) {
	        timer.cancel();
	    }
	}

	public static void recordAdShown()
	{
	    int times = PromptPreferences.getMarketRatingTheVerShowTimes();
	    ++times;
	    PromptPreferences.setMarketRatingTheVerShowTimes(times);
	
	    // Zeroing the play counter means the next showing needs six more timer runs.
	    PromptPreferences.setMarketRatingPlayOverOneMinTimes(0);
	    PromptPreferences.setMarketRatingDayTimes(Long.valueOf(new Date().getTime()));
	}
	
	static Boolean isShowCountUnderLimit()
	{
	    return (PromptPreferences.getMarketRatingTheVerShowTimes() < 3) ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
	
	private static Boolean isPlayOverOneMinExceeded()
	{
	    return (PromptPreferences.getMarketRatingPlayOverOneMinTimes() > 5) ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
	
	private static Boolean isDayChanged() {//判断是否是同一天
	     long day_ = DateUtil.toDays(PromptPreferences.getMarketRatingDayTimes().longValue());
	     long currentdays = DateUtil.toDays(new Date().getTime());
	     return (day_ - currentdays != 0) ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
}
