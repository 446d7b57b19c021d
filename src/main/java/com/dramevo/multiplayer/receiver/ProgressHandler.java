/*
 * Runs each timer tick on the handler's thread. Message 10 advances the receiver's progress bar by
 * 2 until it reaches its max. After that it picks a timeout text from the creating and
 * switchingRegion flags and calls stopWithFailure.
 */
package com.dramevo.multiplayer.receiver;

import android.os.Handler;
import android.os.Message;

import com.nehtener.minemultiplayer.R;

class ProgressHandler extends Handler
{
    final CreateOrEnterGameReceiver receiver;

    ProgressHandler(CreateOrEnterGameReceiver carreceiver)
    {
        receiver = carreceiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                // Ticks that arrive after the bar or the timer has been cleared are dropped.
                if(receiver.progressBar == null || receiver.timer == null) break;
                // With a max of 100, the timeout fires on the 51st tick, after fifty steps of 2.
                if(receiver.progressBar.getProgress() < receiver.progressBar.getMax())
                    receiver.progressBar.setProgress(receiver.progressBar.getProgress() + 2);
                else {
                    // 创建或加入房间超时
                    if (receiver.creating)
                        receiver.message = receiver.context.getString(R.string.createRoomFailure);
                    else if (receiver.switchingRegion)
                        receiver.message = receiver.context.getString(R.string.other_join_server_timeout);
                    else
                        receiver.message = receiver.context.getString(R.string.enterRoomFailure);
                    receiver.stopWithFailure();
                }
                break;
        }
    }
}
