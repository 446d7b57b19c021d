package com.dramevo.multiplayer.util;

import android.content.Context;

import java.util.Timer;

/**
 * 60 second countdown that broadcasts each tick.
 */
public class CountDown {
    Context context;
    int countDown = 60;
    private static CountDown instance = null;

    public CountDown(Context context) {
        this.context = context;
    }

    public static CountDown getInstance(Context context) {

        // The first call creates the shared instance; later calls return it.
        if (instance == null) {
            instance = new CountDown(context.getApplicationContext());
        }
        return instance;
    }

    Timer timer;


    public void start() {

        // A second start while a timer runs cancels the old timer and counts from 60 again.
        if (timer != null) {
            timer.cancel();
        }
        countDown = 60;
        timer = new Timer();
        timer.schedule(new CountDownTask(this), 0, 1000);
    }
}
