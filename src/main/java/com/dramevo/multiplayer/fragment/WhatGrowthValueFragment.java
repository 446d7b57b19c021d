/*
 * Shows a fixed layout; the arguments stored by newInstance are not read anywhere in this class.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nehtener.minemultiplayer.R;

/**
 * Explains what growth value is and how the daily tasks and games raise it.
 */
public class WhatGrowthValueFragment extends Fragment {

    public static WhatGrowthValueFragment newInstance(String param1, String param2) {
        WhatGrowthValueFragment fragment = new WhatGrowthValueFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_what_growth_value, container, false);
    }
}
