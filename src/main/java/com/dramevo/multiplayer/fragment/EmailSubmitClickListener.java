/*
 * Reads the trimmed address from the owning AssociateEmailFragment and rejects an empty one with a
 * toast; otherwise it opens a spinner dialog and then calls WebApi. The fragment's isResetPwd flag
 * picks which request is sent. Either callback is handed this listener, the dialog and the
 * address, so the reply side can reach all three.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

/**
 * The email screen's submit button: links the email, or sends the reset mail, behind a progress
 * dialog that the reply closes.
 */
class EmailSubmitClickListener implements View.OnClickListener {
    final AssociateEmailFragment fragment;

    EmailSubmitClickListener(AssociateEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String email = fragment.emailInput.getText().toString().trim();
        // Only emptiness is checked here; any non-blank text, such as "a", still goes to the
        // server.
        if (email.isEmpty()) {
            CommonUtil.showToastText(fragment.context, fragment.getString(R.string.email_invalid));
            return;
        }
        CommonDialog dialog = new CommonDialog(fragment.context, R.layout.dialog_title_progress);
        ((TextView) dialog.getContentView().findViewById(R.id.tvMsg)).setText(R.string.sending);
        ((ProgressBar) dialog.getContentView().findViewById(R.id.progressBar)).setIndeterminate(true);
        // Shown before the request starts, so the dialog is already open whenever the reply
        // arrives.
        dialog.showDialog();
        if (fragment.isResetPwd) {
            WebApi.sendResetPasswordEmail(fragment.context, email, new EmailAssociateCallback(this, dialog, email));
        } else {
            WebApi.associateEmail(fragment.context, email, new EmailBindCallback(this, dialog, email));
        }
    }
}
