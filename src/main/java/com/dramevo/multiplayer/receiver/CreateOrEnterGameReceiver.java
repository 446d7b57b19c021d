/*
 * Drives one reusable progress dialog from broadcast actions for creating a game, entering a game
 * and switching region. A start action sets the message, shows the dialog with its progress bar
 * and starts a timer that runs a tick task every 200 ms. The matching result action maps the
 * status code in its extra to one of three outcomes: dismissal, a success message, or a failure
 * message with the confirm button. The dialog, its three views, the timer and the message string
 * are state shared by the show and stop methods. Each stop path cancels and nulls the timer, so a
 * later start builds a fresh one.
 */
package com.dramevo.multiplayer.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.GameManager;

import java.util.Timer;

public class CreateOrEnterGameReceiver extends BroadcastReceiver {
    final int maxAttempts = 10;
    TextView messageView;
    ProgressBar progressBar;
    Button sureButton;
    Timer timer;
    Dialog dialog;
    /**
     * Text for the next state change. Each start and result case sets it before calling a state
     * method, and those methods read it instead of taking a parameter.
     */
    String message;
    /**
     * Set true only by the create action and reset to false by enter and region switch, so it
     * records which operation opened the current dialog.
     */
    boolean creating = false;
    boolean switchingRegion = false;
    Handler handler = new ProgressHandler(this);
    Context context;
    /**
     * Loaded once from a string-array resource; one entry is picked at random as the message for
     * each enter action.
     */
    private String[] roomNames;

    public CreateOrEnterGameReceiver(Context context) {
        this.context = context;
        roomNames = context.getResources().getStringArray(R.array.enterRoomMessages);
        // Builds the dialog and binds its views up front, so the state methods find non-null views
        // from the first broadcast.
        createDialog();
    }

    /**
     * Maps a create-result status code to a dialog state. Codes 1, 7 and 1000007 just close the
     * dialog, and 102 and 1000005 show a message with neither progress bar nor button. The rest
     * show a failure message with the confirm button. Codes 0 and 4, like unknown codes, also
     * reset the game manager; a missing extra arrives as 0 through getIntExtra's default.
     */
    private void handleCreateResult(int statusCode) {
        switch (statusCode) {
            case 1:
                dismissDialog();

                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newcreateroomsuccess");
                }
                break;
            case 2:
                message = context.getString(R.string.serverBusy);
                stopWithFailure();
                break;
            case 3:
                message = context.getString(R.string.tokenOverdue);
                stopWithFailure();
                break;
            case 7:
                dismissDialog();
                break;
            case 11:
                message = context.getString(R.string.visitorCanNotCreateRoom);
                stopWithFailure();
                break;
            case 102:
                message = context.getString(R.string.createGameTryAgain);
                // Re-shows the dialog with the message, then showSuccessState hides the progress
                // bar and stops the timer, leaving a plain message with no button.
                showProgressState();
                showSuccessState();
                break;
            case 1001:
                message = context.getString(R.string.authenticationFailure);
                stopWithFailure();
                break;
            case 1002:
                message = context.getString(R.string.frequentOperation);
                stopWithFailure();
                break;
            case 1000005:
                message = context.getString(R.string.creatingSuccessfulStartGame);
                showProgressState();
                showSuccessState();
                break;
            case 0:
            // Both codes log the same fixed failure label for new users, code 4 included.
            case 4:
                message = context.getString(R.string.createRoomFailure);
                stopWithFailure();
                GameManager.getInstance(context).reset();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newcreateroomfailed", "createFailure0");
                }
                break;
            case 1000007:
                dismissDialog();
                break;
            case 1000008:
                // Passes a line break as the format argument for the resource string.
                message = String.format(context.getString(R.string.net_connection_time_out_check), "\n");
                stopWithFailure();

                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newcreateroomfailed", "createFailure " + statusCode);
                }

                break;
            case 1000009:
                message = String.format(context.getString(R.string.net_connection_fails_check), "\n");
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newcreateroomfailed", "createFailure " + statusCode);
                }


                break;

            default:
                message = context.getString(R.string.createRoomFailure);
                stopWithFailure();
                GameManager.getInstance(context).reset();
                break;
        }
    }

    /**
     * Maps an enter-result status code to a dialog state. Only 1 closes the dialog and only
     * 1000005 shows the success message; every other code, unknown ones included, ends in the
     * failure state with the confirm button. Only 0 and unknown codes also reset the game manager.
     */
    private void handleEnterResult(int statusCode) {
        switch (statusCode) {
            case 1:
                dismissDialog();

                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomsuccess");
                }
                break;
            case 2:
                message = context.getString(R.string.enterGamePlayerFull);
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;
            case 3:
                message = context.getString(R.string.tokenOverdue);
                stopWithFailure();
                break;
            case 11:
                message = context.getString(R.string.ownerRejectJoin);
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }

                break;
            case 103:
                message = context.getString(R.string.ownerRefuseJoin);
                stopWithFailure();
                break;
            case 1001:
                message = context.getString(R.string.authenticationFailure);
                stopWithFailure();
                break;
            case 1002:
                message = context.getString(R.string.frequentOperation);
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;
            case 1000005:
                message = context.getString(R.string.enterSuccessfulStartGame);
                // This path does not call showProgressState first, so the dialog is not shown
                // again here: the text is set, the progress bar hidden and the timer stopped.
                showSuccessState();
                break;
            case 1000006:
                message = context.getString(R.string.enterGamePlayerFull);
                // Resets and re-shows the dialog, then stopWithFailure swaps the progress bar for
                // the confirm button and stops the timer.
                showProgressState();
                stopWithFailure();
                break;
            case 1000008:
                message = String.format(context.getString(R.string.net_connection_time_out_check), "\n");
                stopWithFailure();

                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;
            case 1000009:
                message = String.format(context.getString(R.string.net_connection_fails_check), "\n");
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;
            case 1000010:
                message = context.getString(R.string.no_right_room);
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }

                break;
            case 0:
                message = context.getString(R.string.enterRoomFailure);
                stopWithFailure();
                GameManager.getInstance(context).reset();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;
            case 4:
                message = context.getString(R.string.no_find_room);
                stopWithFailure();
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newenterroomfailed", "EnterGameFailure " + statusCode);
                }
                break;

            default:
                message = context.getString(R.string.enterRoomFailure);
                stopWithFailure();
                GameManager.getInstance(context).reset();
                break;
        }
    }

    /**
     * Puts the dialog in its running state. A released dialog is rebuilt; an existing one is
     * dismissed and shown again, so an already visible dialog picks up the new text. Progress
     * restarts at 0 of 100 and the confirm button is hidden.
     */
    private void showProgressState() {
        if (dialog == null) {
            createDialog();
        } else {
            dialog.dismiss();
        }

        messageView.setText(message);
        sureButton.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Cancels and nulls the timer because a cancelled java.util.Timer throws on any new schedule
     * call, and startTimer only creates a timer when the field is null. The dialog object is kept,
     * so it can be shown again without rebuilding.
     */
    final void dismissDialog() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Switches to the failure look: progress bar hidden, confirm button shown, current message
     * set. The dialog is shown only if it exists and is hidden, so after release has nulled it the
     * views change but nothing appears.
     */
    private void showFailureButton() {
        if (progressBar == null || sureButton == null || messageView == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        messageView.setText(message);
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Reuses the timer when one exists; the task starts at once and repeats every 200 ms until a
     * stop path cancels the timer.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        ProgressTickTask tickTask = new ProgressTickTask(this);
        timer.schedule(tickTask, 0l, 200l);
    }

    /**
     * Shows the failure state before stopping the timer. The user is left with the confirm button,
     * whose click listener calls dismissDialog.
     */
    final void stopWithFailure() {
        showFailureButton();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Hides the progress bar and sets the message when the views exist, then stops the timer. It
     * never shows or dismisses the dialog itself.
     */
    private void showSuccessState() {
        if (progressBar != null && messageView != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setText(message);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Inflates the dialog layout and caches its progress bar, confirm button and message view in
     * fields for the state methods. requestWindowFeature must come before setContentView, or
     * Android throws at runtime. Touches outside the dialog do not cancel it; the back key and the
     * confirm click go to listeners that hold this receiver.
     */
    public void createDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_join_game_layout, null);
        dialog = new Dialog(context, R.style.dialogMinWidth);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogBackKeyListener(this));

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        sureButton = (Button) view.findViewById(R.id.btnSure);
        sureButton.setText(context.getString(R.string.sure));
        sureButton.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        // When called from the constructor, message is still null; TextView shows null text as
        // empty.
        messageView.setText(message);

        sureButton.setOnClickListener(new DialogSureClickListener(this));
    }

    /**
     * Called before the host unregisters this receiver: stops the timer and drops the dialog.
     */
    public void release() {
        dismissDialog();
        onDialogDismissed();
    }

    /**
     * Nulls the dialog so the next showProgressState builds a new one instead of reusing it.
     */
    public void onDialogDismissed() {
        dialog = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Start actions open the dialog with a running timer. Result actions pass their int extra
        // to the matching handler, and unknown actions are ignored.
        switch (action) {
            case "com.nehtener.minemultiplayer.intent.action.game.create":
                creating = true;
                switchingRegion = false;
                // Strings come from the context captured at construction, not from the one passed
                // to onReceive.
                this.message = this.context.getString(R.string.other_create_room);
                showProgressState();
                startTimer();
                break;
            case "com.nehtener.minemultiplayer.intent.action.game.enter":
                creating = false;
                switchingRegion = false;
                int index;
                // logged-in users never get the entry at index 1
                if (AccountCenter.isLogin()) {
                    // Scales Math.random's range of 0 up to but not including 1 to an index from 0
                    // to length−1. For example, with 4 entries a value of 0.6 gives 2.4, which
                    // truncates to 2.
                    index = (int) (Math.random() * roomNames.length);

                    while (index == 1) {
                        index = (int) (Math.random() * roomNames.length);
                    }
                } else {
                    index = (int) (Math.random() * roomNames.length);
                }
                message = roomNames[index];
                showProgressState();
                startTimer();
                break;
            case "com.nehtener.minemultiplayer.intent.action.game.enter.result":
                handleEnterResult(intent.getIntExtra("enterGameResult", 0));
                break;
            case "com.nehtener.minemultiplayer.intent.action.game.create.result":
                handleCreateResult(intent.getIntExtra("createGameResult", 0));
                break;
            case "switchRegion":
                creating = false;
                switchingRegion = true;
                // Region switch does not assign a message, so the last one set is shown.
                showProgressState();
                startTimer();
                break;
            case "switchRegionResult":
                // Closes the dialog without reading any result extra.
                dismissDialog();
                break;
            case "com.nehtener.minemultiplayer.intent.action.not.found.mc.so":
                // Resets the stored game version to 0 and clears the saved version path, without
                // touching the dialog.
                InfoStore.getInstance(this.context).setGameVersion(0);
                InfoStore.getInstance(this.context).putString("versionPath", (String) null);
                break;
        }
    }
}
