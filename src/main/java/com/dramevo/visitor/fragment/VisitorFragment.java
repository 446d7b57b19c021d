package com.dramevo.visitor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

/**
 * A guest's page in place of a list that needs an account (friends, following): the message says
 * so, and the button leads to logging in.
 */
public class VisitorFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public VisitorFragment() {
    }

    /**
     * msg goes under ARG_PARAM1, the key that onCreateView reads back for the message.
     */
    public static VisitorFragment newInstance(String msg, String param2) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, msg);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read with no null check, so this fragment must be built through
        // newInstance, not the bare constructor.
        View view = inflater.inflate(R.layout.fragment_visitor, container, false);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(getArguments().getString(ARG_PARAM1));
        view.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() gives the host at click time, and login finishes it.
                MoreFragment.login(getActivity());
            }
        });
        return view;
    }
}
