/*
 * Dialog key listener that consumes the first press of the Back key: it returns true only when
 * keyCode is BACK and the repeat count is zero, and lets every other key through.
 */
package com.dramevo.multiplayer.receiver;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
    final CreateOrEnterGameReceiver receiver;

    DialogBackKeyListener(CreateOrEnterGameReceiver carreceiver)
    {
        receiver = carreceiver;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // 按下的如果是BACK，同时没有重复
        return (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0);
    }
}
