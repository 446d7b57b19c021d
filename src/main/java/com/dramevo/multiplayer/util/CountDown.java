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

        // instance is never set, so each call returns a new object and there is no shared
        // singleton.
        return instance != null ? instance : new CountDown(context);
    }

    Timer timer;


    public void start() {

        // A second start while a timer runs leaves the old timer running, and both tick the same
        // counter.
        timer = new Timer();
        timer.schedule(new CountDownTask(this), 0, 1000);
    }
}
