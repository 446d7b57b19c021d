/*
 * Builds the About screen. It shows the installed app's version name through the string format
 * resource and wires two rows to open the springboard screen, each with its own page code and
 * localized title. Both rows share this fragment as their click listener, and onClick tells them
 * apart by view id.
 */
package com.dramevo.multiplayer.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.nehtener.minemultiplayer.R;

/**
 * About page: the app's version, and the rows to the FAQ and the thanks list.
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {

    public static AboutUsFragment newInstance(String param1, String param2) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Stays empty if the package lookup fails, in which case the label shows the format with a
        // blank version.
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) view.findViewById(R.id.tvVersion)).setText(String.format(getString(R.string.versionName), version));
        // Both rows share this listener, so any new clickable row also needs a case in onClick.
        view.findViewById(R.id.rlCommonProblems).setOnClickListener(this);
        view.findViewById(R.id.rlThanks).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCommonProblems:
                // Passes a fixed page code and the title string resource to SpringboardLauncher;
                // the two rows differ only in these two values.
                SpringboardLauncher.startSpringboard(getActivity(), 6, getString(R.string.commonProblems));
                break;
            case R.id.rlThanks:
                SpringboardLauncher.startSpringboard(getActivity(), 17, getString(R.string.thanksList));
                break;
        }
    }
}
