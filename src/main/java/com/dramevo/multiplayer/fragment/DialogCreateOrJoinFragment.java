/*
 * Full-screen dialog for creating a room, quick-joining a game, or, for a visitor, being sent to
 * the account screen. The create and quick-join handlers first check that the game is installed
 * and needs no fix. They then disable their own view against repeat taps, and re-enable it on each
 * path that leaves the dialog open. For room creation, network type 0 shows a network error, type
 * 1 launches the springboard at once, and any other type asks for confirmation through
 * showNotWifiDialog. onCreateView binds the views, and onActivityCreated then wires the handlers
 * that use them, so that order is needed.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;

public class DialogCreateOrJoinFragment extends DialogFragment {
    private TextView messageView;
    private Button cancelButton, sureButton;
    Context context;
    LinearLayout createRoomView;
    LinearLayout topContainer;
    View topView;

    public DialogCreateOrJoinFragment() {

    }

    /**
     * Attached to the top view and the join area, so a tap on either simply cancels the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                getDialog().cancel();

        }
    };

    /**
     * The message has the current network type's name formatted into it. Yes closes the prompt,
     * starts the springboard with code 12 and the room-creation title, then cancels this dialog.
     * No closes the prompt and re-enables createRoomView, which the create handler disabled.
     */
    final void showNotWifiDialog(){
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_prompt_layout);
        View contentView = dialog.getContentView();
        TextView textView = (TextView) contentView.findViewById(R.id.tvMsg);
        textView.setText(String.format(context.getString(R.string.notWifiCreate), NetType.TypeToString(NetworkUtil.getNetworkType(context))));
        Button btnYes = (Button) contentView.findViewById(R.id.btnSure);
        Button btnNo = (Button) contentView.findViewById(R.id
                .btnCancel);
        btnYes.setText(context.getString(R.string.dialog_yes));
        btnNo.setText(context.getString(R.string.dialog_no));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
                SpringboardLauncher.startSpringboard(getContext(),12,getString(R.string.createRoom));
                getContext();
                getDialog().cancel();
            }
        });

        // View.findViewById returns the view itself when its own id matches, so this listener is
        // set on btnNo.
        btnNo.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
                createRoomView.setEnabled(true);
            }
        });
        dialog.getDialog().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A transparent window background so only the inflated layout shows on the full-screen
        // style.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        messageView.setText(context.getText(R.string.logedInCreateRoom));
        createRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same install and fix checks as quick join; neither check disables
                // createRoomView.
                if(!GameVersionUtil.hasMcVersion(context)){
                    AppHelper.showVersionMismatch(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
                }else if(McVersionManager.isMcFixNeeded()){
                    CommonDialog.showFixMc(getActivity());
                }else {
                    createRoomView.setEnabled(false);
                    // A visitor sees the login prompt in place of the top view; createRoomView
                    // stays disabled until cancel or sign-in.
                    if(InfoStore.getInstance(context).isVisitor()){
                        topContainer.setVisibility(View.VISIBLE);
                        topView.setVisibility(View.INVISIBLE);
                    }else {
                        getContext();
                        // Type 0 is handled as no connection: it shows the error dialog and
                        // re-enables the view so the user can retry.
                        if (NetworkUtil.getNetworkType(context) == 0) {
                            CommonDialog.showNetworkError(context);
                            createRoomView.setEnabled(true);
                        } else {
                            if (NetworkUtil.getNetworkType(context) == 1){
                                SpringboardLauncher.startSpringboard(getContext(),12,getString(R.string.createRoom));
                                getContext();
                                getDialog().cancel();
                            }else {
                                showNotWifiDialog();
                            }

                        }
                    }



                }

            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and finishes the host activity, falling back to the stored
                // context when it has been detached. It then starts AccountActivity for result
                // with request code 10000 and the extras isRegister=false and logout=true.
                DialogCreateOrJoinFragment.this.dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    ((Activity) context).finish();
                }
                ((Activity) context).startActivityForResult(new Intent(context,
                        AccountActivity.class).putExtra("isRegister",false)
                        .putExtra("logout",true), 10000);
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the visitor branch: re-enables creation and swaps the prompt back for the
                // top view.
                createRoomView.setEnabled(true);
                topContainer.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, so it is done here and not in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.homeFullScreenDialog);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_create_or_join, container);
        topView = view.findViewById(R.id.top_view);

        View joinRoom = view.findViewById(R.id.bottom_view);
        LinearLayout llBtn = (LinearLayout) view.findViewById(R.id.llBtn);
        topContainer = (LinearLayout) view.findViewById(R.id.llTopView);

        // Only the button row gets the enter animation.
        Animation enter = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        llBtn.setAnimation(enter);
        topView.setOnClickListener(clickListener);
        joinRoom.setOnClickListener(clickListener);
        messageView = (TextView) view.findViewById(R.id.tvMsg);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        sureButton = (Button) view.findViewById(R.id.btnSure);
        // Starts with the visitor prompt hidden; the create handler is what reveals it.
        topContainer.setVisibility(View.INVISIBLE);
        topView.setVisibility(View.VISIBLE);
        // Final so the click handler can disable and re-enable this view while a join is checked.
        final View quickJoin = view.findViewById(R.id.quick_join);
        quickJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!GameVersionUtil.hasMcVersion(context)){
                    AppHelper.showVersionMismatch(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
                }else if(McVersionManager.isMcFixNeeded()){
                    CommonDialog.showFixMc(getActivity());
                }else {
                    quickJoin.setEnabled(false);
                    if (NetworkUtil.getNetworkType(context) == 0) {
                        CommonDialog.showNetworkError(context);
                        quickJoin.setEnabled(true);
                    } else {
                        // On the thread-pool executor the task can run alongside other AsyncTasks
                        // rather than waiting on the default serial executor; the dialog is
                        // cancelled straight away without waiting for the result.
                        new EnterGameTask(context, true, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        getContext();
                        getDialog().cancel();
                    }

                }
            }
        });

        // Bound here, but its click handler is only set in onActivityCreated.
        createRoomView = (LinearLayout) view.findViewById(R.id.create_room);

        return view;


    }



}
