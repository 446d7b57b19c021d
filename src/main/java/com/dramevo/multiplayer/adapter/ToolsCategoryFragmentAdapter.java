/*
 * Backs a two-page pager with two fragments supplied by the caller: position 0 shows the first and
 * position 1 the second. Page titles are ToolsTabType's category names for 0 and 1, upper-cased in
 * the device's default locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ToolsTabType;

import java.util.Locale;

public class ToolsCategoryFragmentAdapter extends FragmentPagerAdapter {
	private Fragment firstFragment;
	private Fragment secondFragment;

	public ToolsCategoryFragmentAdapter(FragmentManager fm, Fragment firstFragment,
			Fragment secondFragment) {
		super(fm);
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
	}

	public int getCount() {
		return 2;
	}

	/**
	 * Any position other than 0 or 1 gives a null title. getCount keeps the pager to those two
	 * positions.
	 */
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		switch (position) {
			case 0:
				return ToolsTabType.CategoryTypeToString(0).toUpperCase(l);
			case 1:
				return ToolsTabType.CategoryTypeToString(1).toUpperCase(l);
			default:
				return null;
		}
	}

	/**
	 * Returns the same caller-supplied instances each time, and null for any position outside 0
	 * and 1.
	 */
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = this.firstFragment;
				break;
			case 1:
				fragment = this.secondFragment;
				break;
		}

		return fragment;
	}
}
