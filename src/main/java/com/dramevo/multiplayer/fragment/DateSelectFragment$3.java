package com.dramevo.multiplayer.fragment;

import android.view.View;

class DateSelectFragment$3 implements android.view.View.OnClickListener {
    final DateSelectFragment fragment;

    DateSelectFragment$3(DateSelectFragment dateselectfragment) {
        fragment = dateselectfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
