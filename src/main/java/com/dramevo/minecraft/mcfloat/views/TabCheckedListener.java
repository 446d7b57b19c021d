/*
 * Reacts to switching tabs on the floating panel: shows the chosen tab, refreshes the room info
 * and logs the choice for some tabs. Opening the share tab passes a stored friend-request flag to
 * that tab, clears the per-user badge flag and refreshes the badge. Opening the voice tab syncs
 * the volume.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.widget.RadioGroup;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.nehtener.minemultiplayer.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FloatWindowManager owner;

    TabCheckedListener(FloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.owner.onTabChanged(checkedId);
        this.owner.refreshRoomInfo();
        if(checkedId == R.id.radio_tab_kick) {
            Logger.log("Floaticon", "floatroommember");
        }

        if(checkedId == R.id.radio_tab_goto) {
            Logger.log("Floatsetrelive");
        }

        if(checkedId == R.id.radio_tab_chart) {
            Logger.log("FloatChat");
        }

        if(checkedId == R.id.radio_tab_share) {
            Logger.log("Floaticon", "floatfriend");
            // Read under a key with a FloatShareView suffix, separate from the badge flag cleared
            // below.
            boolean haveNewFriend = InfoStore.getInstance(this.owner.context).getBoolean("newFriendRequestTabFlagFloatShareView" + AccountCenter.NewInstance().getUserId(), false);
            this.owner.tabs.shareTab.getListener().postDate(haveNewFriend);
            // Cleared before refreshShareBadge, so the badge and the floating icon return to their
            // plain pictures.
            InfoStore.getInstance(this.owner.context).putBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
            this.owner.refreshShareBadge();
        }

        if(checkedId == R.id.radio_tab_voice) {
            Logger.log("Floaticon", "floatvociesetting");
            this.owner.tabs.voiceTab.syncVolume();
        }

    }
}
