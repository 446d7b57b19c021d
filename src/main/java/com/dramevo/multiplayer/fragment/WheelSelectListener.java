/*
 * Sets UpdateUserInfoFragment.defaultSex to the wheel's selected index minus one, so index 1 gives
 * 0; the label text is ignored.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.view.WheelView;

class WheelSelectListener extends WheelView.OnWheelChangedListener {

    final UpdateUserInfoFragment fragment;

    WheelSelectListener(UpdateUserInfoFragment updateUserInfoFragment) {
        this.fragment = updateUserInfoFragment;
    }

    @Override
    public void onSelected(int i, String str) {this.fragment.defaultSex = i - 1; }
}
