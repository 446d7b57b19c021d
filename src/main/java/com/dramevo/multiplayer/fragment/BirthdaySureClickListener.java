/*
 * Writes the date chosen in the picker dialog into the profile form's birthday label and value,
 * then closes the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

import com.dramevo.multiplayer.util.CommonUtil;

class BirthdaySureClickListener implements android.view.View.OnClickListener {
    final DateSelectFragment fragment;

    BirthdaySureClickListener(DateSelectFragment dateselectfragment) {
        fragment = dateselectfragment;
    }

    @Override
    public void onClick(View view) {
        UpdateUserInfoFragment.birthdayTextView.setText(CommonUtil.getAgeText(fragment.context, fragment.year, fragment.month, fragment.day));
        // The picker month counts from 0, so 1 is added; parts are joined by dashes with no zero
        // padding, so month 0, day 5 ends as -1-5.
        UpdateUserInfoFragment.birthday = (new StringBuilder()).append(fragment.year).append("-").append(fragment.month + 1).append("-").append(fragment.day).toString();
        fragment.dismiss();
    }
}
