/*
 * Timer task that drives CountDown one tick per run, reading and writing the owner's count and
 * timer fields directly.
 */
package com.dramevo.multiplayer.util;

import android.content.Intent;

import java.util.TimerTask;

class CountDownTask extends TimerTask {
    final CountDown owner;

    CountDownTask(CountDown owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The old value is tested before the decrement. Starting from 60, the broadcasts carry 59
        // down to 0, and the next run takes the end branch.
        if (owner.countDown-- > 0) {
            Intent intent = new Intent("timeSend");
            intent.putExtra("countDown", owner.countDown);
            owner.context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("timeEnd");
            owner.context.sendBroadcast(intent);
            owner.countDown = 60;
            owner.timer.cancel();
            owner.timer = null;
        }
    }
}
