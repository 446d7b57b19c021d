/*
 * Shows a confirmation message containing the email address, choosing between the reset-password
 * and linked-email text, plus a button that closes the host activity.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.nehtener.minemultiplayer.R;

public class AssoEmailSuccessFragment extends Fragment {

    private String mEmail;
    /**
     * This field is boxed and is read from the arguments in onCreate. The fragment must therefore
     * be built with newInstance before onCreateView unboxes it.
     */
    private Boolean mResetPwd;

    private Button mFinishButton;

    private FragmentInteractionListener mListener;

    public AssoEmailSuccessFragment() {
        // Required empty public constructor
    }

    public static AssoEmailSuccessFragment newInstance(String param1, boolean param2) {
        AssoEmailSuccessFragment fragment = new AssoEmailSuccessFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putBoolean("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString("param1");
            mResetPwd = getArguments().getBoolean("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_asso_email_success, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // param2 picks the message: true gives the reset-password text and false the linked-email
        // text. The email then fills the format placeholder through String.format.
        int field  = mResetPwd ? R.string.resetPwdSuccessMsg :
                R.string.associateEmailSuccessMsg;
        tvTitle.setText(String.format(getString(field), mEmail));

        mFinishButton = (Button) view.findViewById(R.id.btnFinish);
        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity instead of popping this fragment from a back stack.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentInteractionListener makes attaching fail with a
        // ClassCastException.
        try {
            mListener = (FragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
