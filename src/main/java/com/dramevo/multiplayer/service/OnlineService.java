/*
 * While the service exists, a Timer runs RefreshTask at once and then every 300000 ms, which is
 * five minutes. Each run reports online status through WebApi, but only when the app is in the
 * foreground or the stored is_in_gaming flag is true, and the stored user is not a visitor.
 * onDestroy cancels the timer and clears the field.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dramevo.multiplayer.monitor.ActivityLifecycleTracker;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineService extends Service {
    private Timer timer = null;

    public OnlineService() {
    }

    @Override
    public void onCreate() {
        if (timer != null) {
            timer.cancel();
        } else {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new RefreshTask(), 0L, 300000L);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // The flag is read afresh on every run, so a change to it takes effect at the next
            // tick.
            boolean isInGaming = InfoStore.getInstance(OnlineService.this.getApplicationContext()).getBoolean("is_in_gaming", false);
            if ((ActivityLifecycleTracker.isInForeground() || isInGaming) && !InfoStore.getInstance(OnlineService.this.getApplicationContext()).isVisitor()) {
                WebApi.reportOnlineStatus();
            }
        }
    }
}
