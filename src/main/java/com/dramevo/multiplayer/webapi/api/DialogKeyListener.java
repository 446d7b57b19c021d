/*
 * Key listener for the token-expired dialog. It returns true only for a back-key press with no
 * repeats, which consumes that event so the dialog stays open.
 */
package com.dramevo.multiplayer.webapi.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
    final TokenExpiredRunnable owner;

    DialogKeyListener(TokenExpiredRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // consume the first press of the back key (keyCode 4)
        return (keyCode == 4) && (event.getRepeatCount() == 0);
    }
}
