/*
 * Key listener for GameVersionFragment's dialog that reports value 3 through the fragment's
 * callback on the first back-key press. It returns false, so the key is not consumed and the
 * dialog's default handling goes on.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GameVersionKeyListener implements DialogInterface.OnKeyListener {

    final GameVersionFragment fragment;

    GameVersionKeyListener(GameVersionFragment gameVersionFragment) {
        this.fragment = gameVersionFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            this.fragment.callback.postDate(3);
        }
        return false;
    }
}
