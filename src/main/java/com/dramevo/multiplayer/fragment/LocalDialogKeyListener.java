/*
 * Key listener that stops LocalDialogFragment's dialog from reacting to the first press of the
 * back key.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LocalDialogKeyListener implements DialogInterface.OnKeyListener {

    final LocalDialogFragment fragment;

    LocalDialogKeyListener(LocalDialogFragment localDialogFragment) {
        this.fragment = localDialogFragment;
    }

    // swallows the first press of the back key (4)
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeats of a held key, and all other keys, return false and reach the dialog's default
        // handling.
        return keyCode == 4 && event.getRepeatCount() == 0;
    }

}
