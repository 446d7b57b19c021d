/*
 * Builds the share panel. A radio group switches between invite and request containers that hold
 * fragments taken from the activity's FragmentManager, and three rows share the room link through
 * FloatShareRowClickListener. As a DataPostCallback it receives a Boolean for whether to show the
 * request notice, marks the request tab accordingly and refreshes both fragments. roomId and
 * shareUrl are set in initViews, and the row listener reads them.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dramevo.multiplayer.fragment.FloatInviteFragment;
import com.dramevo.multiplayer.fragment.FloatRequestFragment;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.router.McController;
import com.nehtener.minemultiplayer.R;

public class FloatShareView extends FloatBaseView
        implements DataPostCallback {

    String roomId;
    String shareUrl;
    private LinearLayout gplusShareLayout, facebookLayout, twitterLayout;
    private RadioGroup tabGroup;
    private RadioButton inviteTab;
    RadioButton requestTab;
    FrameLayout inviteContainer;
    FrameLayout requestContainer;
    FloatInviteFragment inviteFragment;
    FloatRequestFragment requestFragment;
    /**
     * Window manager whose refreshShareBadge method FloatShareTabListener calls after the request
     * tab is opened.
     */
    FloatWindowManager host;
    /**
     * Set to this view in initViews, so getListener returns null before then.
     */
    private DataPostCallback<Boolean> listener;

    public FloatShareView(Context context, View root, FloatWindowManager fm) {
        super(context, root, R.id.player_share_layout);
        host = fm;
    }

    @Override
    public void initViews() {
        listener = this;
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rgTab);
        inviteTab = (RadioButton) rootView.findViewById(R.id.rbInvite);
        requestTab = (RadioButton) rootView.findViewById(R.id.rbRequest);
        inviteContainer = (FrameLayout) rootView.findViewById(R.id.flInvite);
        requestContainer = (FrameLayout) rootView.findViewById(R.id.flRequest);
        // Both fragments are found by their container ids and may be null, so the tab listener and
        // updateRequestNotice check them.
        inviteFragment = (FloatInviteFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.flInvite);
        requestFragment = (FloatRequestFragment) ((Activity) context).getFragmentManager().findFragmentById(R.id.flRequest);
        inviteContainer.setVisibility(View.VISIBLE);
        requestContainer.setVisibility(View.GONE);
        // Attached before setChecked(true), so if that call changes the checked button, the invite
        // branch runs during setup.
        tabGroup.setOnCheckedChangeListener(new FloatShareTabListener(this));
        inviteTab.setChecked(true);
        gplusShareLayout = (LinearLayout) rootView.findViewById(R.id.llGPlusShare);
        facebookLayout = (LinearLayout) rootView.findViewById(R.id.llFacebook);
        twitterLayout = (LinearLayout) rootView.findViewById(R.id.llTwitter);
        // Room id from the current game data, converted to a string.
        roomId = (new StringBuilder()).append(McController.NewInstance(context).getGameData().getId()).toString();
        // Each literal roomId in the template is replaced by the id. For example, id 123 makes the
        // path end in /v2/share/123.
        shareUrl = UrlConstant.resolve("http://api.share.example:9800/v2/share/roomId").replace("roomId", (new StringBuilder()).append(roomId).toString());
        // This local variable shadows the listener field, which still holds this view.
        FloatShareRowClickListener listener = new FloatShareRowClickListener(this);
        gplusShareLayout.setOnClickListener(listener);
        facebookLayout.setOnClickListener(listener);
        twitterLayout.setOnClickListener(listener);
    }

    public void updateRequestNotice(Boolean show) {
        if (requestFragment != null)
            requestFragment.onRefresh();
        if (inviteFragment != null)
            inviteFragment.onRefresh();

        // Unboxing a null Boolean here throws NullPointerException.
        if (show)
            requestTab.setBackgroundResource(R.drawable.float_friend_notice_nor);
        else
            requestTab.setBackgroundResource(0);
    }

    public com.dramevo.multiplayer.interfaces.DataPostCallback<Boolean> getListener() {
        return listener;
    }

    @Override
    public void postDate(Object obj) {
        // The cast throws ClassCastException for any object that is not a Boolean.
        updateRequestNotice((Boolean)obj);
    }
}
