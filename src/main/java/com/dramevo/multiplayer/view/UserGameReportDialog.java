package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.CmAdLogic;
import com.nehtener.minemultiplayer.R;

/**
 * Shown when the player comes back from a game: how long they played, the growth they earned, and
 * the "what went wrong" report (or the kick-out note), with a native ad below.
 */
public class UserGameReportDialog {

    ViewGroup adContainer;
    private CommonDialog dialog;

    /**
     * lastGameTime is in seconds.
     */
    public UserGameReportDialog(Activity activity, int lastGameTime, int lastGameGrowth,
                                boolean isHost, boolean isKickOut) {
        dialog = new CommonDialog(activity, R.layout.dialog_user_game_report);
        // The time is split into whole minutes and remaining seconds; 125 seconds gives 2 and 5.
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tvGameTime)).setText(activity.getString(
                R.string.reportGameTime, lastGameTime / 60, lastGameTime % 60));
        ((TextView) view.findViewById(R.id.tvGrowth)).setText(activity.getString(
                R.string.reportGrowth, lastGameGrowth));
        ((TextView) view.findViewById(R.id.tvRole)).setText(
                isHost ? R.string.reportAsHost : R.string.reportAsPlayer);
        ((ReportViewManager) view.findViewById(R.id.reportView)).setIsKickOut(isKickOut);
        adContainer = (ViewGroup) view.findViewById(R.id.flAdContainer);
        // Closing only dismisses the dialog.
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The ad starts loading in the constructor, before show(); its result goes to a listener
        // that holds this dialog.
        CmAdLogic.loadAd(activity, "YOUR_AD_PLACEMENT_ID_REPORT", new UserGameReportAdListener(this));
    }

    /**
     * Until this is called the dialog is built but not on screen.
     */
    public void show() {
        dialog.getDialog().show();
    }
}
