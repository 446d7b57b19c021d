/*
 * Closes the birthday date dialog when its quit control is tapped, leaving the stored birthday and
 * its label unchanged.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

class BirthdayQuitClickListener implements android.view.View.OnClickListener {
    final DateSelectFragment fragment;

    BirthdayQuitClickListener(DateSelectFragment dateselectfragment) {
        fragment = dateselectfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
