/*
 * Click listener for the dialog's confirm button; it closes the dialog and stops the progress
 * timer through the receiver it holds.
 */
package com.dramevo.multiplayer.receiver;

import android.view.View;

class DialogSureClickListener implements android.view.View.OnClickListener {

    final CreateOrEnterGameReceiver receiver;

    DialogSureClickListener(CreateOrEnterGameReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        receiver.dismissDialog();
    }
}
