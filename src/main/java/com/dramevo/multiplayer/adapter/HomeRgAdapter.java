/*
 * Supplies five fixed pager pages: the new-game, history, friend, me and follower fragments, each
 * created once in the constructor. getItem returns the stored instance for positions 0 to 4 and
 * null for any other position. instantiateItem replaces the new-game and history references with
 * whatever the pager returns, so getNewGameFragment hands back the fragment actually displayed.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.FollowerFragment;
import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.HistoryFragment;
import com.dramevo.multiplayer.fragment.MeFragment;
import com.dramevo.multiplayer.fragment.NewGameFragment;

public class HomeRgAdapter extends FragmentPagerAdapter {

    private NewGameFragment newGameFragment;
    private HistoryFragment historyFragment;
    private FriendFragment friendFragment;
    private MeFragment meFragment;
    private FollowerFragment followerFragment;

    /**
     * gType goes only to the new-game fragment; the friend and follower pages receive the
     * signed-in user's id converted to a string.
     */
    public HomeRgAdapter(FragmentManager fm, int gType) {
        super(fm);
        newGameFragment = NewGameFragment.newInstance(gType);
        historyFragment = HistoryFragment.newInstance(null, null);
        friendFragment = FriendFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", "true",false);
        meFragment = MeFragment.newInstance(null, null);
        followerFragment = FollowerFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", "true", AccountCenter.NewInstance().getUserId() + "");
    }

    public NewGameFragment getNewGameFragment() {
        return newGameFragment;
    }

    @Override
    public int getCount() {
        // This fixed count must match the cases handled in getItem.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = newGameFragment;
                break;
            case 1:
                fragment = historyFragment;
                break;
            case 2:
                fragment = friendFragment;
                break;
            case 3:
                fragment = meFragment;
                break;
            case 4:
                fragment = followerFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore the pager hands back the fragments the manager kept; those are the ones
        // shown.
        Object item = super.instantiateItem(container, position);
        // Only these two references are refreshed; the friend, me and follower fields keep their
        // constructor instances.
        if (item instanceof NewGameFragment) {
            newGameFragment = (NewGameFragment) item;
        } else if (item instanceof HistoryFragment) {
            historyFragment = (HistoryFragment) item;
        }
        return item;
    }

}
