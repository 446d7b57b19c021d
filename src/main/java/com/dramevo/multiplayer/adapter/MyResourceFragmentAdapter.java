/*
 * Backs a two-page pager. Page 0 shows the given ToolsFragment under the myMap string and page 1
 * shows the given skin fragment under the mySkin string. Both titles are upper-cased in the
 * default locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.ToolsFragment;
import com.nehtener.minemultiplayer.R;

import java.util.Locale;

public class MyResourceFragmentAdapter extends FragmentPagerAdapter {

    private ToolsFragment toolsFragment;
    private Fragment skinFragment;

    public MyResourceFragmentAdapter(FragmentManager fm, ToolsFragment toolsFragment, Fragment skinFragment) {
        super(fm);
        this.toolsFragment = toolsFragment;
        this.skinFragment = skinFragment;
    }

    @Override
    public int getCount() {
        // Two pages, matching the two cases in getItem and getPageTitle; any other index yields
        // null from both.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = toolsFragment;
                break;
            case 1:
                fragment = skinFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        String title = null;
        switch (position) {
            case 0:
                // Titles are read through the application-wide context because the adapter keeps
                // no context of its own, and they are looked up again on each call.
                title = App.getAppContext().getString(R.string.myMap).toUpperCase(l);
                break;
            case 1:
                title = App.getAppContext().getString(R.string.mySkin).toUpperCase(l);
                break;
        }
        return title;
    }
}
