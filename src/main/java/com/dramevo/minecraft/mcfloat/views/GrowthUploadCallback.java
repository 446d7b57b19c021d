/*
 * Handles the reward response for one tier claimed by FloatGrowthTimer. When a task comes back, it
 * broadcasts the server's growth value. Then, even for a null task, it adds the tier's local
 * amount to totalGrowth, fills the growth and time texts, slides the panel in, stores the current
 * time in PromptPreferences for the role and logs an event. Errors are only logged, so a failed
 * call adds nothing.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Intent;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.PromptPreferences;
import com.dramevo.multiplayer.util.ViewAnimationUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

import java.util.Date;

class GrowthUploadCallback
        implements ApiCallback {

    @Override
    public void onSuccess(Object obj)
    {
        // A result that is not a TimeTask makes this cast throw ClassCastException.
        handleTask((TimeTask)obj);
    }

    @Override
    public void onError(String error)
    {
        Log.i("onError", error);
    }

    public void handleTask(TimeTask task)
    {
        if (task != null)
        {
            Log.e("UPDATE_USER_INFO", (new StringBuilder()).append(" onSuccess ").append(task.getGrowth()).toString());
            // Sends an updateUserInfo broadcast carrying the task's growth under an extra of the
            // same name.
            App.getInstance().sendBroadcast((new Intent("updateUserInfo")).putExtra("updateUserInfo", task.getGrowth()));
        }
        // tier is the minute key passed by uploadGrowth, so only 1, 3, 5, 10 and 20 match a case.
        // Any other value reaches default and changes nothing.
        switch (tier)
        {
            case 1:
                // Adds the local amount from FloatGrowthTimer, not task.getGrowth().
                owner.totalGrowth += owner.growth1;
                owner.growthText.setText(String.format(owner.activity.getString(R.string.floatGrowthValue), new Object[] {
                    Integer.valueOf(owner.growth1)
                }));
                // The time text gets the minutes until the next tier and that tier's amount. For a
                // host at tier 1 these are 2 and growth3 = 4.
                owner.timeText.setText(String.format(owner.activity.getString(R.string.floatGrowthTime), new Object[] {
                    Integer.valueOf(owner.displayMinute1), Integer.valueOf(owner.growth3)
                }));
                ViewAnimationUtil.slideInView(owner.view);
                if (isHost.booleanValue())
                {
                    // Stores the current time in milliseconds since the epoch.
                    PromptPreferences.setFloatTimerFirstTimeHost(Long.valueOf((new Date()).getTime()));
                    Logger.log("Createroomoneminute");
                } else
                {
                    PromptPreferences.setFloatTimerFirstTimeGamer(Long.valueOf((new Date()).getTime()));
                    Logger.log("Enetergameoneminute");
                }
                break;
            case 3:
                owner.totalGrowth += owner.growth3;
                owner.growthText.setText(String.format(owner.activity.getString(R.string.floatGrowthValue), new Object[] {
                    Integer.valueOf(owner.growth3)
                }));
                owner.timeText.setText(String.format(owner.activity.getString(R.string.floatGrowthTime), new Object[] {
                    Integer.valueOf(owner.displayMinute3), Integer.valueOf(owner.growth5)
                }));
                ViewAnimationUtil.slideInView(owner.view);
                Log.i("onSuccess", owner.growthText.getText().toString());
                if (isHost.booleanValue())
                {
                    PromptPreferences.setFloatTimerSecondTimeHost(Long.valueOf((new Date()).getTime()));
                    Logger.log("Createroomthreeminute");
                } else
                {
                    PromptPreferences.setFloatTimerSecondTimeGamer(Long.valueOf((new Date()).getTime()));
                    Logger.log("Enetergamethreeminute");
                }
                break;
            case 5:
                owner.totalGrowth += owner.growth5;
                owner.growthText.setText(String.format(owner.activity.getString(R.string.floatGrowthValue), new Object[] {
                    Integer.valueOf(owner.growth5)
                }));
                owner.timeText.setText(String.format(owner.activity.getString(R.string.floatGrowthTime), new Object[] {
                    Integer.valueOf(owner.displayMinute5), Integer.valueOf(owner.growth10)
                }));
                ViewAnimationUtil.slideInView(owner.view);
                Log.i("onSuccess", owner.growthText.getText().toString());
                if (isHost.booleanValue())
                {
                    PromptPreferences.setFloatTimerThirdTimeHost(Long.valueOf((new Date()).getTime()));
                    Logger.log("Createroomfiveminute");
                } else
                {
                    PromptPreferences.setFloatTimerThirdTimeGamer(Long.valueOf((new Date()).getTime()));
                    Logger.log("Enetergamefiveminute");
                }
                break;
            case 10:
                owner.totalGrowth += owner.growth10;
                owner.growthText.setText(String.format(owner.activity.getString(R.string.floatGrowthValue), new Object[] {
                    Integer.valueOf(owner.growth10)
                }));
                owner.timeText.setText(String.format(owner.activity.getString(R.string.floatGrowthTime), new Object[] {
                    Integer.valueOf(owner.displayMinute10), Integer.valueOf(owner.growth20)
                }));
                ViewAnimationUtil.slideInView(owner.view);
                Log.i("onSuccess", owner.growthText.getText().toString());
                if (isHost.booleanValue())
                {
                    PromptPreferences.setFloatTimerForthTimeHost(Long.valueOf((new Date()).getTime()));
                    Logger.log("Createroomtenminute");
                } else
                {
                    PromptPreferences.setFloatTimerForthTimeGamer(Long.valueOf((new Date()).getTime()));
                    Logger.log("Enetergametenminute");
                }
                break;
            case 20:
                owner.totalGrowth += owner.growth20;
                owner.growthText.setText(String.format(owner.activity.getString(R.string.floatGrowthValue), new Object[] {
                    Integer.valueOf(owner.growth20)
                }));
                // Tier 20 is the last one, so there is no next tier to announce and the text
                // becomes a single space.
                owner.timeText.setText(" ");
                ViewAnimationUtil.slideInView(owner.view);
                Log.i("onSuccess", owner.growthText.getText().toString());
                if (isHost.booleanValue())
                {
                    PromptPreferences.setFloatTimerFifthTimeHost(Long.valueOf((new Date()).getTime()));
                    Logger.log("Createroomtwentyminute");
                } else
                {
                    PromptPreferences.setFloatTimerFifthTimeGamer(Long.valueOf((new Date()).getTime()));
                    Logger.log("Enetergametwentyminute");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Supplied by uploadGrowth. tier selects the switch case, and isHost selects which
     * PromptPreferences setter and log event are used.
     */
    final FloatGrowthTimer owner;
    final int tier;
    final Boolean isHost;

    GrowthUploadCallback(FloatGrowthTimer float1, int i, Boolean boolean1) {
        owner = float1;
        tier = i;
        isHost = boolean1;
    }
}
