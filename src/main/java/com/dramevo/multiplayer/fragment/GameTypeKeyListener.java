/*
 * Dialog key listener for GameTypeFragment that reports value 1 through the fragment's callback on
 * the first back-key press. It returns false, so the dialog still handles the key normally.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GameTypeKeyListener implements DialogInterface.OnKeyListener {

    final GameTypeFragment fragment;

    GameTypeKeyListener(GameTypeFragment gameTypeFragment) {
        this.fragment = gameTypeFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            this.fragment.callback.postDate(1);
        }
        return false;
    }
}
