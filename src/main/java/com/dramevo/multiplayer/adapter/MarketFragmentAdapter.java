/*
 * Backs a four-page pager with fragments that the caller builds up front. getItem hands back the
 * stored instance for pages 0 to 3. getPageTitle labels the same indexes with
 * ToolsTabType.MarketTypeToString(position), upper-cased in the device's default locale. Page
 * count, fragment order and title order are tied together by index, so adding a page means
 * changing all three.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ToolsTabType;

import java.util.Locale;

public class MarketFragmentAdapter extends FragmentPagerAdapter {

    private Fragment firstFragment;
    private Fragment secondFragment;
    private Fragment thirdFragment;
    private Fragment fourthFragment;


    public MarketFragmentAdapter(FragmentManager fm, Fragment firstFragment, Fragment secondFragment, Fragment thirdFragment, Fragment fourthFragment) {
        super(fm);
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        this.thirdFragment = thirdFragment;
        this.fourthFragment = fourthFragment;
    }

    @Override
    public int getCount() {
        // Fixed at four to match the four constructor fragments; any index above 3 makes getItem
        // and getPageTitle return null.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The same fragment object is returned on every call for a page, so the adapter never
        // creates fragments itself.
        switch (position) {
            case 0:
                fragment = firstFragment;
                break;
            case 1:
                fragment = secondFragment;
                break;
            case 2:
                fragment = thirdFragment;
                break;
            case 3:
                fragment = fourthFragment;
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
                // Locale.getDefault() makes the upper-casing follow the user's language rules
                // rather than a fixed locale.
                title = ToolsTabType.MarketTypeToString(0).toUpperCase(l);
                break;
            case 1:
                title = ToolsTabType.MarketTypeToString(1).toUpperCase(l);
                break;
            case 2:
                title = ToolsTabType.MarketTypeToString(2).toUpperCase(l);
                break;
            case 3:
                title = ToolsTabType.MarketTypeToString(3).toUpperCase(l);
                break;
        }
        return title;
    }
}
