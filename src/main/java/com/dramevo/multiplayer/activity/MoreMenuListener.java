/*
 * Opens springboard screens from the home screen's more menu. Removing friends launches code 9
 * titled with the edit-friend string, and the blacklist action launches code 21 titled with the
 * blacklist string.
 */
package com.dramevo.multiplayer.activity;

import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.MoreMenu;
import com.nehtener.minemultiplayer.R;

class MoreMenuListener implements MoreMenu.RemoveActionListener {
    final HomeActivity activity;

    MoreMenuListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveFriend() {
        SpringboardLauncher.startSpringboard(activity.context,
                9,
                activity.getString(R.string.editFriend));
    }

    @Override
    public void onRemoveBlacklist() {
        SpringboardLauncher.startSpringboard(activity.context,
                21,
                activity.getString(R.string.blacklist));
    }
}
