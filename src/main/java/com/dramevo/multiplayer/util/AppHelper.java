package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;

/**
 * The app's one-button prompts: why a room can't be joined, and what happened in the last game.
 */
public class AppHelper {

    /**
     * Explains why the installed game can't join or create this room. EQUAL needs no prompt.
     */
    public static void showVersionMismatch(Context context, EnterGameUtils.VERSION_MATCH match) {
        // A null match throws NullPointerException at the switch. EQUAL, and any constant not
        // listed, falls to default and shows nothing.
        switch (match) {
            case NOT_INSTALL:
                showMessage(context, R.string.versionNotInstalled);
                break;
            case HIGHER:
                showMessage(context, R.string.versionRoomOlder);
                break;
            case LOWER:
                showMessage(context, R.string.versionRoomNewer);
                break;
            default:
                break;
        }
    }

    /** After the game returns with the host's kick-out. */
    public static void showKickOutPrompt(Activity activity) {
        showMessage(activity, R.string.kickedOutPrompt);
    }

    /** After the game ended in a way that points at a broken game install. */
    public static void showMcPrompt(Activity activity) {
        showMessage(activity, R.string.mcProblemPrompt);
    }

    /** A guest tapped a room that admits logged-in players only. */
    public static void showLoginRequired(Context context) {
        showMessage(context, R.string.loginRequiredPrompt);
    }

    /**
     * Each call builds a new dialog, so two calls show two prompts.
     */
    private static void showMessage(Context context, int messageId) {
        // Final so that the button's inner listener dismisses this same instance.
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_title_prompt_layout);
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(context.getString(messageId));
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The context has to be able to host a window, such as an activity.
        dialog.getDialog().show();
    }
}
