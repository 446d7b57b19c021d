/*
 * Callback that receives two views of separate View subtypes and an int position.
 */
package com.dramevo.multiplayer.interfaces;

import android.view.View;

public interface ViewPairCallback<T extends View, K extends View> {
    void onViewPairSelected(T view1, K view2, int position);
}
