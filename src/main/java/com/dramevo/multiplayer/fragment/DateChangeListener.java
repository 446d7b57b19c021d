/*
 * Copies each date picked in a DatePicker into DateSelectFragment's year, month and day fields.
 * The month keeps DatePicker's zero-based value, so January is stored as 0.
 */
package com.dramevo.multiplayer.fragment;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {

    final DateSelectFragment fragment;

    DateChangeListener(DateSelectFragment dateSelectFragment) {
        this.fragment = dateSelectFragment;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.fragment.year = year;
        this.fragment.month = monthOfYear;
        this.fragment.day = dayOfMonth;
    }

}
