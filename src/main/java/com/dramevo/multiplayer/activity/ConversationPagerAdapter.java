/*
 * Feeds the conversation screen's view pager exactly two pages, both fragments held by the
 * activity, so the activity must create them before the pager asks.
 */
package com.dramevo.multiplayer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ConversationPagerAdapter extends FragmentPagerAdapter {
    final MyConversationActivity activity;

    ConversationPagerAdapter(MyConversationActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to the first fragment, and every other position (in practice 1) to the
        // second.
        return position == 0 ? activity.firstFragment : activity.secondFragment;
    }
}
