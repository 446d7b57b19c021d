/*
 * Supplies the five pages of a fragment pager. Page 0 is a new-game fragment built from the
 * tagMenu argument, page 1 is the cache list, pages 2 and 4 are visitor prompts with different
 * messages, and page 3 is the more page. All the fragments are created together with the adapter,
 * and getItem only hands them out by position. instantiateItem swaps in the instances the
 * FragmentManager actually attaches for the new-game and cache pages, so their getters return the
 * fragments on screen.
 */
package com.dramevo.visitor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.NewGameFragment;
import com.dramevo.visitor.fragment.CacheFragment;
import com.dramevo.visitor.fragment.MoreFragment;
import com.dramevo.visitor.fragment.VisitorFragment;
import com.nehtener.minemultiplayer.R;

public class VisitorRgAdapter extends FragmentPagerAdapter {
    private CacheFragment cacheFragment = CacheFragment.newInstance(null, null);
    private VisitorFragment friendFragment = VisitorFragment.newInstance(App.getInstance().getString(R.string.guestMsg), null);
    private MoreFragment meFragment = MoreFragment.newInstance(null, null);
    private VisitorFragment followerFragment = VisitorFragment.newInstance(App.getInstance().getString(R.string.guestMsgFollow), null);
    private NewGameFragment newGameFragment;

    public NewGameFragment getGameFragment() {
        return newGameFragment;
    }

    public CacheFragment getCacheFragment() {
        return cacheFragment;
    }

    /**
     * newGameFragment is built here because it needs tagMenu. The other fields come from their
     * initializers, which run after super(fm) and before this line.
     */
    public VisitorRgAdapter(FragmentManager fm,int tagMenu) {
        super(fm);
        newGameFragment = NewGameFragment.newInstance(tagMenu);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore the pager hands back the fragments the manager kept; those are the ones
        // shown.
        Object item = super.instantiateItem(container, position);
        // Only these two types are tracked because only they have getters. The other pages keep
        // the fields created at construction.
        if (item instanceof NewGameFragment) {
            newGameFragment = (NewGameFragment) item;
        } else if (item instanceof CacheFragment) {
            cacheFragment = (CacheFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a position outside 0 to 4 would get null.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // position为0时为新游戏
        switch (position) {
            case 0:
                fragment = newGameFragment;
                break;
            case 1:
                fragment = cacheFragment;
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

        }
        return fragment;
    }
}
