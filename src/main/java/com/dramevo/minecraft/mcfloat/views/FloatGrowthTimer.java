/*
 * Counts seconds of play and claims growth rewards at fixed minutes. The constructor picks host or
 * guest amounts once, from McController, and posts GrowthTickRunnable. That runnable raises
 * elapsedSeconds each second, calls saveResult and, for non-visitors, checkTier. checkTier asks
 * WebApi for a reward while the clock is within seconds 0 to 5 of minute 1, 3, 5, 10 or 20 and the
 * matching DailyFlags check passes. GrowthUploadCallback then adds to totalGrowth and fills the
 * two TextViews.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.DailyFlags;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.ViewAnimationUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

public class FloatGrowthTimer {
    View view;
    Activity activity;
    /**
     * Shown with each claimed tier. Each value equals the gap in minutes to the next tier, for
     * example 3 − 1 = 2 and 10 − 5 = 5.
     */
    int displayMinute1;
    int displayMinute3;
    int displayMinute5;
    int displayMinute10;
    /**
     * Amount added to totalGrowth when a tier's reward call succeeds.
     */
    int growth1;
    int growth3;
    int growth5;
    int growth10;
    int growth20;
    /**
     * Minutes at which each tier is claimed. The values are 1, 3, 5, 10 and 20 for both roles,
     * matching the switch cases in GrowthUploadCallback.
     */
    private int minute1Key;
    private int minute3Key;
    private int minute5Key;
    private int minute10Key;
    private int minute20Key;
    /**
     * Incremented by GrowthTickRunnable before checkTier, so the first tick sees 1.
     */
    int elapsedSeconds = 0;
    int totalGrowth = 0;
    TextView growthText, timeText;

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper, and the
     * constructor must run on a Looper thread.
     */
    Handler handler = new Handler();
    Runnable tickTask = new GrowthTickRunnable(this);

    public FloatGrowthTimer(View v, Activity ac) {
        view = v;
        activity = ac;
        growthText = ((TextView) view.findViewById(R.id.float_growth_value));
        timeText = ((TextView) view.findViewById(R.id.float_growth_time));
        if (McController.getObject().isHost()) {
            setHostTiers();
        } else {
            setGuestTiers();
        }
        // The first tick comes one second after construction, and each tick re-posts itself.
        handler.postDelayed(tickTask, 1000L);
    }


    /**
     * If every host tier is claimed once, totalGrowth reaches 1 + 4 + 10 + 20 + 30 = 65.
     */
    private void setHostTiers() {
        minute1Key = 1;
        displayMinute1 = 2;
        growth1 = 1;
        minute3Key = 3;
        displayMinute3 = 2;
        growth3 = 4;
        minute5Key = 5;
        displayMinute5 = 5;
        growth5 = 10;
        minute10Key = 10;
        displayMinute10 = 10;
        growth10 = 20;
        minute20Key = 20;
        growth20 = 30;
    }



    private void uploadGrowth(int tier, Boolean isHost) {
        WebApi.getGamingReward(activity, tier, isHost, new GrowthUploadCallback(this, tier, isHost));
    }

    /**
     * If every guest tier is claimed once, totalGrowth reaches 1 + 2 + 5 + 10 + 20 = 38.
     */
    private void setGuestTiers() {
        minute1Key = 1;
        displayMinute1 = 2;
        growth1 = 1;
        minute3Key = 3;
        displayMinute3 = 2;
        growth3 = 2;
        minute5Key = 5;
        displayMinute5 = 5;
        growth5 = 5;
        minute10Key = 10;
        displayMinute10 = 10;
        growth10 = 10;
        minute20Key = 20;
        growth20 = 20;
    }




    // A tier is only claimed during the first five seconds of its minute.
    final void checkTier() {
        // For example, elapsedSeconds 183 gives m 3 and s 3, which is inside the second tier's
        // window. 66 gives m 1 and s 6, which falls to the slide-out branch.
        int m = elapsedSeconds / 60;
        int s = elapsedSeconds % 60;
        // Up to six ticks (s from 0 to 5) fall within a window, and the DailyFlags check runs on
        // each of them.
        if (m == minute1Key && s <= 5 && s >= 0) {
            if (McController.getObject().isHost()) {
                if (DailyFlags.isFirstHostTimerNewDay())
                    uploadGrowth(minute1Key, Boolean.valueOf(true));
            } else {
                if (DailyFlags.isFirstGamerTimerNewDay())
                    uploadGrowth(minute1Key, Boolean.valueOf(false));
            }
        } else if (m == minute3Key && s <= 5 && s >= 0) {
            if (McController.getObject().isHost()) {
                if (DailyFlags.isSecondHostTimerNewDay())
                    uploadGrowth(minute3Key, Boolean.valueOf(true));
            } else {
                if (DailyFlags.isSecondGamerTimerNewDay())
                    uploadGrowth(minute3Key, Boolean.valueOf(false));
            }

        } else if (m == minute5Key && s <= 5 && s >= 0) {
            if (McController.getObject().isHost()) {
                if (DailyFlags.isThirdHostTimerNewDay())
                    uploadGrowth(minute5Key, Boolean.valueOf(true));
            } else {
                if (DailyFlags.isThirdGamerTimerNewDay())
                    uploadGrowth(minute5Key, Boolean.valueOf(false));
            }
        } else if (m == minute10Key && s <= 5 && s >= 0) {
            if (McController.getObject().isHost()) {
                if (DailyFlags.isForthHostTimerNewDay())
                    uploadGrowth(minute10Key, Boolean.valueOf(true));
            } else {
                if (DailyFlags.isForthGamerTimerNewDay())
                    uploadGrowth(minute10Key, Boolean.valueOf(false));
            }
        } else if (m == minute20Key && s <= 5 && s >= 0) {
            if (McController.getObject().isHost()) {
                if (DailyFlags.isFifthHostTimerNewDay())
                    uploadGrowth(minute20Key, Boolean.valueOf(true));
            } else {
                if (DailyFlags.isFifthGamerTimerNewDay())
                    uploadGrowth(minute20Key, Boolean.valueOf(false));
            }
        } else {
            // Runs on every tick outside the windows and hides the panel that GrowthUploadCallback
            // slides in.
            ViewAnimationUtil.slideOutView(view);
        }
    }

    /** Ends the clock when the game ends. */
    final void stop() {
        // The tick re-posts itself on each run, so removing the pending post ends the chain.
        handler.removeCallbacks(tickTask);
    }

    final void saveResult() {
        Intent intent;
        // Reuses the activity's intent when one exists, so the three extras replace earlier values
        // on it.
        if (activity.getIntent() == null) {
            intent = new Intent();
        } else {
            intent = activity.getIntent();
        }

        intent.putExtra("lastGame_time", elapsedSeconds);
        intent.putExtra("lastGame_isHost", McController.getObject().isHost());
        intent.putExtra("lastGame_growth", totalGrowth);

        activity.setIntent(intent);
        // Called on every tick, so the result with code 17 carries the time, role and growth of
        // the latest tick.
        activity.setResult(17, intent);
    }

}
