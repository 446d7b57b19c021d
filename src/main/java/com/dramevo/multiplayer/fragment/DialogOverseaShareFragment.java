/*
 * Lays out the share dialog, then wires the three icon views to one click handler. The handler
 * sends the same store-page address to the chosen network and closes the dialog. createView must
 * set the layout before initData looks up the icons by id.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;

import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.util.ShareUtil;
import com.nehtener.minemultiplayer.R;

/**
 * Share dialog of the home screen: shares the app itself, with no room, to Google+, Facebook or
 * Twitter.
 */
public class DialogOverseaShareFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_oversea_share);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getViewById(R.id.ivGPlus).setOnClickListener(this);
        getViewById(R.id.ivFacebook).setOnClickListener(this);
        getViewById(R.id.ivTwitter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No room or invite text is shared: the address is the app's own store page, and the third
        // argument is always null.
        String url = "https://play.google.com/store/apps/details?id=com.nehtener.minemultiplayer";
        switch (v.getId()) {
            case R.id.ivGPlus:
                ShareUtil.shareToGooglePlus(getActivity(), url, null);
                break;
            case R.id.ivFacebook:
                ShareUtil.shareToFacebook(getActivity(), url, null);
                break;
            case R.id.ivTwitter:
                ShareUtil.shareToTwitter(getActivity(), url, null);
                break;
        }
        dismiss();
    }
}
