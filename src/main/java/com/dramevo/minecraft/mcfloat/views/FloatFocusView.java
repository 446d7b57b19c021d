/*
 * Follow panel that shows the game's name and one button to follow or unfollow the host.
 * updateFocusButton swaps the button's click listener, label and background to match the current
 * relation. A click disables the button and starts a RelationManageTask, and the callback shows a
 * toast and, on success, calls updateFocusButton with the new state.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.router.McController;
import com.nehtener.minemultiplayer.R;

public class FloatFocusView extends FloatBaseView {


    Button addFocusButton;
    private TextView nameText;
    private String name;

    public FloatFocusView(Context context, View rootView) {
        super(context, rootView, R.id.focus_layout);
        // The listeners exist only once the fields are set, after initViews has run.
        updateFocusButton(McController.NewInstance(context).getHostUserInfo().isFollower());
    }

    /**
     * Passing true means the user already follows, so the button offers unfollow; the button is
     * enabled again here after a click disabled it.
     */
    final void updateFocusButton(boolean status) {
        if (!status) {
            addFocusButton.setOnClickListener(focusListener);
            addFocusButton.setText(context.getString(R.string.attention));
            addFocusButton.setBackgroundResource(R.drawable.float_font_color_select);
        } else {

            addFocusButton.setOnClickListener(unfocusListener);
            addFocusButton.setText(context.getString(R.string.quitFocus));
            addFocusButton.setBackgroundResource(R.drawable.float_focus_color_select);
        }
        addFocusButton.setEnabled(true);
    }


    @Override
    public void initViews() {
        addFocusButton = (Button) rootView.findViewById(R.id.btnAddFocus);
        nameText = (TextView) rootView.findViewById(R.id.tvName);
        // The name is read once here and is not refreshed later.
        name = McController.NewInstance(context).getGameData().getName();
        nameText.setText(name);
    }

    public void removeFocus(Context context, Long userId) {
        RelationManageTask task = new RelationManageTask(context, 3, userId, new FocusQuitCallback(this));
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void addFocus(Context context, Long userId) {
        RelationManageTask task = new RelationManageTask(context, 2, userId, new FocusAddCallback(this, context));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private View.OnClickListener focusListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Disabled until the callback runs, so repeated taps cannot start duplicate requests.
            addFocusButton.setEnabled(false);
            // The owner's id is read at click time, not from the data captured in initViews.
            addFocus(context, McController.NewInstance(context).getGameData().getHostId());
        }
    };

    private View.OnClickListener unfocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addFocusButton.setEnabled(false);
            removeFocus(context, McController.NewInstance(context).getGameData().getHostId());
        }
    };

}
