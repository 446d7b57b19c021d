/*
 * Builds app dialogs from layout resources: a CommonDialog inflates a layout and wraps it in an
 * untitled Dialog with a transparent background that ignores outside touches. It then exposes both
 * the view and the Dialog for further setup. Each static helper creates a fresh instance, finds
 * views in its content view, fills in text, and wires buttons that dismiss it, sometimes followed
 * by caller code or a repair run. Only then does it show the dialog. The helpers share no state.
 * The guide helper also measures the hosting Activity's toolbar to size its overlay areas.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

/**
 * 通用的Dialog
 */
public class CommonDialog {

    private View contentView;
    private Dialog dialog;

    /**
     * The constructors never set this, so it stays null until a caller assigns it. FixMcProgress
     * assigns it before any progress arrives.
     */
    public ProgressBar progressBar;

    /**
     * requestWindowFeature must run before setContentView, because Android rejects window feature
     * requests once content is set. Outside touches never close the dialog, but the back key still
     * does unless a caller makes it non-cancelable.
     */
    public CommonDialog(Context context, int layoutId) {
        LayoutInflater inflater= LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
        dialog = new Dialog(context, R.style.dialogStyle);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * When flag is true this matches the two-argument constructor. When it is false it uses the
     * dialogMinWidth style and the app's own transparent color resource instead of the platform
     * one.
     */
    public CommonDialog(Context context, int layoutId, boolean flag) {
        LayoutInflater inflater= LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
        if(flag) {
            dialog = new Dialog(context, R.style.dialogStyle);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }else{
            dialog = new Dialog(context, R.style.dialogMinWidth);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /*
     * 引导
     */
    public static void showGuide(Context context){
        // The cast to Activity below requires context to be an Activity whose layout has a toolbar
        // view. Otherwise the cast or the measure call fails.
        final CommonDialog dialog = new CommonDialog(context, R.layout.guide_layout);

        View view = dialog.getContentView();

        RelativeLayout rlRefresh = (RelativeLayout)view.findViewById(R.id.rlRefresh);
        RelativeLayout rlCreate = (RelativeLayout)view.findViewById(R.id.rlCreate);
        RelativeLayout rlSearch = (RelativeLayout)view.findViewById(R.id.rlSearch);
        RelativeLayout rlEnterGame = (RelativeLayout)view.findViewById(R.id.rlEnterGame);

        LinearLayout llEnterGame = (LinearLayout)view.findViewById(R.id.llEnterGame);
        LinearLayout llEnterGameHint = (LinearLayout)view.findViewById(R.id.llEnterGameHint);
        ImageView ivNextOne = (ImageView)view.findViewById(R.id.ivNextOne);
        ImageView ivNextTwo = (ImageView)view.findViewById(R.id.ivNextTwo);
        ImageView ivNextThree = (ImageView)view.findViewById(R.id.ivNextThree);

        // Inflates a throwaway list item only to measure its content row. measure(0, 0) passes
        // unspecified specs, so the row reports its natural height without being attached or laid
        // out.
        LinearLayout llContent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.list_user_room_item, null).findViewById(R.id.llContent);
        llContent.measure(0, 0);
        int height = llContent.getMeasuredHeight();

        Toolbar toolbar = (Toolbar)((Activity)context).findViewById(R.id.toolbar);
        toolbar.measure(0,0);
        int toolbarHeight = toolbar.getMeasuredHeight();

        int menuHeight = (int)context.getResources().getDimension(R.dimen.home_menu_bar_height);
        // The offset from the screen top is the toolbar plus the home menu bar, plus the status
        // bar only on API 19 and up. For example, a 168 px toolbar, a 120 px menu bar and a 72 px
        // status bar give 360. If 5 dp converts to 15 px, llHeight is 375.
        int topHeight = toolbarHeight + menuHeight
                + (Build.VERSION.SDK_INT >= 19 ?CommonUtil.getStatusBarHeight() : 0);

        int llHeight = topHeight + CommonUtil.dpToPx(context, 5);

        int margins = CommonUtil.dpToPx(context, 7);
        // The enter-game area is inset 7 dp on each side and made 6 dp taller than the measured
        // list row.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlEnterGame.getLayoutParams();
        params.setMargins(margins, 0, margins, 0);
        params.height = height + CommonUtil.dpToPx(context, 6);

        rlEnterGame.setLayoutParams(params);

        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)llEnterGame.getLayoutParams();
        lparams.height = llHeight ;

        llEnterGame.setLayoutParams(lparams);

        // In the starting state only the first step, rlRefresh, is visible.
        rlCreate.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
        rlEnterGame.setVisibility(View.GONE);
        llEnterGameHint.setVisibility(View.GONE);
        llEnterGame.setVisibility(View.GONE);
        rlRefresh.setVisibility(View.VISIBLE);

        // Each next arrow shows one step and hides the others. The steps run in the order refresh,
        // create, search, then enter game with its hint.
        ivNextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCreate.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                rlRefresh.setVisibility(View.GONE);
                rlEnterGame.setVisibility(View.GONE);
                llEnterGameHint.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.GONE);
            }
        });

        ivNextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearch.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.GONE);
                rlCreate.setVisibility(View.GONE);
                rlEnterGame.setVisibility(View.GONE);
                llEnterGameHint.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.GONE);
            }
        });

        ivNextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlEnterGame.setVisibility(View.VISIBLE);
                llEnterGameHint.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
                rlCreate.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.GONE);
            }
        });

        // The guide is non-cancelable, so tapping the final enter-game area is the only way to
        // close it.
        rlEnterGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With setCancelable(false) the back key is ignored as well, which leaves rlEnterGame as
        // the only exit.
        dialog.getDialog().setCancelable(false);
        dialog.getDialog().show();
    }

    /**
     * 公告窗口
     * @param context
     */
    public static void showNotice(Context context,Notice notice,LinearLayout llRootLayout){
        // Hides the caller's root layout before showing the dialog. Nothing in this method makes
        // it visible again.
        llRootLayout.setVisibility(View.GONE);
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_title_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        tvMsg.setGravity(Gravity.LEFT);
        TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
        View vLine = view.findViewById(R.id.vLine);
            tvMsg.setGravity(Gravity.LEFT);
            tvTitle.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            // A null notice still shows a dialog, with the default notice string as title and an
            // empty message.
            tvTitle.setText(notice==null?context.getString(R.string.notice):notice.getTitle());
            tvMsg.setText(notice==null?"":notice.getMsg());
            if(notice!=null){
                notice.setIsLook(true);
            }
            // The notice is marked as seen and saved as JSON under NoticeInfo as soon as the
            // dialog opens, not when the user confirms. A null notice is stored as Gson's "null"
            // text.
            InfoStore.getInstance(context).putString("NoticeInfo", new Gson().toJson(notice));
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
    }

    /*
     * 弹出提示的窗口
     */
    public static void showPrompt(Context context, String msg){
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);

        tvMsg.setText(msg);
        // Both buttons only dismiss the dialog; the message is the only content set.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
    }

    /*
     * 弹出提示的窗口
     */
    public static void showPromptWithListeners(Context context, String msg,
                                               View.OnClickListener cancelListener,View.OnClickListener okListener){
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        // Without a cancel listener the cancel button just dismisses. Otherwise the dialog is
        // dismissed first, and then the caller's listener runs with the clicked view.
        if(cancelListener==null){
            view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else{
            view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancelListener.onClick(v);
                }
            });
        }
        // Without an ok listener the sure button gets no handler, so tapping it leaves the dialog
        // open. The cancel button or the back key still close it.
        if(okListener==null) {
            view.findViewById(R.id.btnSure).setOnClickListener(null);
        }else{
            view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    okListener.onClick(v);
                }
            });
        }
        dialog.getDialog().show();
    }

    /**
     * Shows the no-network message with a single sure button that dismisses it.
     */
    public static void showNetworkError(Context context){
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_title_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.notNetwork));
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getDialog().show();
    }

    public static void showFixMc(Context context){
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_title_prompt_layout);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.tips_fixmc));
        Button btnRightNow = (Button)view.findViewById(R.id.btnSure);
        btnRightNow.setText(context.getString(R.string.fixrightnow));
        // Dismisses the prompt first, then starts the repair. The FixMcProgress instance is not
        // kept here; it shows its own progress dialog and reacts to broadcasts through the
        // receiver it registers.
        btnRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new FixMcProgress(context);
            }
        });
        dialog.getDialog().show();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Gives callers the underlying Dialog for settings such as setCancelable, which the helpers
     * apply before show.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
