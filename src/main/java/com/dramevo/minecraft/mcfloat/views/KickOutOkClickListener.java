package com.dramevo.minecraft.mcfloat.views;

import android.app.Dialog;
import android.view.View;

/**
 * OK on the kick-out dialog: closes it and leaves the player in the game, who quits from there.
 */
class KickOutOkClickListener implements View.OnClickListener {
    final FloatWindowManager manager;
    final Dialog dialog;

    KickOutOkClickListener(FloatWindowManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes. Nothing here ends the game, so quitting is left to the player in
        // the game.
        dialog.dismiss();
    }
}
