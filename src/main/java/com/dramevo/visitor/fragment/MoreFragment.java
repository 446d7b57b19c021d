/*
 * A guest's "Me" page: it wires the login button and four settings rows to one click handler that
 * switches on the view id. Login closes the hosting activity and opens the account screen, while
 * each settings row opens a springboard page titled from a string resource.
 */
package com.dramevo.visitor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.nehtener.minemultiplayer.R;

/**
 * A guest's "Me" page: log in, and the settings a guest has too (server location, game version,
 * questions, about).
 */
public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys under which newInstance stores its two strings in the fragment's arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public MoreFragment() {
    }

    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The guest home closes and the account screen takes its place; every login path returns to
     * the home screen.
     */
    static void login(Activity activity) {
        // finish only marks the activity for closing, so startActivity below still runs from it;
        // the extras open the account screen with isRegister false and logout true.
        activity.finish();
        activity.startActivity(new Intent(activity, AccountActivity.class)
                .putExtra("isRegister", false).putExtra("logout", true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Every listener is this fragment, so each id wired here needs its own case in onClick.
        view.findViewById(R.id.btnLogin).setOnClickListener(this);
        view.findViewById(R.id.rlGameSetting).setOnClickListener(this);
        view.findViewById(R.id.rlSwitchVersion).setOnClickListener(this);
        view.findViewById(R.id.rlCommonProblems).setOnClickListener(this);
        view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.btnLogin:
                login(getActivity());
                break;
            case R.id.rlGameSetting:
                // Unlike the other rows, this one is started for a result, with the hosting
                // activity passed in.
                SpringboardLauncher.startSpringboardForResult(getActivity(), 4, getString(R.string.serverLocation));
                break;
            case R.id.rlSwitchVersion:
                SpringboardLauncher.startSpringboard(getActivity(), 13, getString(R.string.switchVersion));
                break;
            case R.id.rlCommonProblems:
                SpringboardLauncher.startSpringboard(getActivity(), 6, getString(R.string.commonProblems));
                break;
            case R.id.rlAboutUs:
                SpringboardLauncher.startSpringboard(getActivity(), 3, getString(R.string.aboutUs));
                break;
        }
    }
}
