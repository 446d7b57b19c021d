/*
 * Switches the share panel between its invite and request tabs. Opening the invite tab refreshes
 * that fragment. Opening the request tab refreshes its fragment, writes false to two per-user
 * new-request flags, removes the notice drawable set by updateRequestNotice and asks the window
 * manager to refresh the badge.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.RadioGroup;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

class FloatShareTabListener
        implements RadioGroup.OnCheckedChangeListener {

    final FloatShareView owner;

    FloatShareTabListener(FloatShareView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbInvite:
                owner.inviteContainer.setVisibility(View.VISIBLE);
                owner.requestContainer.setVisibility(View.GONE);
                // Like updateRequestNotice, this checks the fragment for null.
                if (owner.inviteFragment != null) {
                    owner.inviteFragment.onRefresh();
                }
                break;
            case R.id.rbRequest:
                if (owner.requestFragment != null) {
                    owner.requestFragment.onRefresh();
                }
                // Both keys are a prefix plus the user id. For example, user 42 gives
                // newFriendRequestTabFlagFloatShareView42 here and newFriendRequestTabFlag42 on
                // the next line.
                InfoStore.getInstance(owner.context).putBoolean((new StringBuilder()).append("newFriendRequestTabFlagFloatShareView").append(AccountCenter.NewInstance().getUserId()).toString(), false);
                InfoStore.getInstance(owner.context).putBoolean((new StringBuilder()).append("newFriendRequestTabFlag").append(AccountCenter.NewInstance().getUserId()).toString(), false);
                // Passing 0 clears the background, which removes the notice drawable.
                owner.requestTab.setBackgroundResource(0);
                owner.inviteContainer.setVisibility(View.GONE);
                owner.requestContainer.setVisibility(View.VISIBLE);
                // Runs after both flags have been written to false.
                owner.host.refreshShareBadge();
                break;
            default:
                break;
        }
    }
}
