/*
 * Posts message 10 to the receiver's handler each time the timer fires, which moves the progress
 * update off the timer thread.
 */
package com.dramevo.multiplayer.receiver;

import android.os.Message;

import java.util.TimerTask;

class ProgressTickTask extends TimerTask
{
    final CreateOrEnterGameReceiver receiver;

    ProgressTickTask(CreateOrEnterGameReceiver carreceiver)
    {
        receiver = carreceiver;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 10;
        receiver.handler.sendMessage(message);
    }
}
