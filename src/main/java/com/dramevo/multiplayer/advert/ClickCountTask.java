/*
 * Runs from AdShowScheduler's timer three minutes after startTimer. It adds one to the play
 * counter when the login and show-limit checks pass, and otherwise zeroes it.
 */
package com.dramevo.multiplayer.advert;

import com.dramevo.multiplayer.util.PromptPreferences;

import java.util.TimerTask;

final class ClickCountTask extends TimerTask {
    @Override
	public void run() {
	     if (AdShowScheduler.isLoggedIn() && AdShowScheduler.isShowCountUnderLimit()) {
	     	PromptPreferences.setMarketRatingPlayOverOneMinTimes(PromptPreferences.getMarketRatingPlayOverOneMinTimes() + 1);
	     } else {
	     	PromptPreferences.setMarketRatingPlayOverOneMinTimes(0);
         }
	}
}
