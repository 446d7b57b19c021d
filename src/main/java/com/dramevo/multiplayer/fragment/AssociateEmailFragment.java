/*
 * Shows a single email field whose title tip depends on the isResetPwd flag read from the
 * arguments. Handling of the Sure button is delegated to EmailSubmitClickListener, which is given
 * this fragment. Because context, isResetPwd and emailInput are package-private, it can reach
 * them. Context is only assigned once the host activity has been created.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nehtener.minemultiplayer.R;

/**
 * Email screen: links an email to the account, or (isResetPwd) sends a password reset mail.
 */
public class AssociateEmailFragment extends Fragment {

    Context context;
    /**
     * False when the fragment was created without arguments.
     */
    boolean isResetPwd;
    EditText emailInput;

    public static AssociateEmailFragment newInstance(boolean isResetPwd, String param2) {
        AssociateEmailFragment fragment = new AssociateEmailFragment();
        Bundle args = new Bundle();
        // Stored under the generic key param1; onCreate reads the flag back under the same key.
        args.putBoolean("param1", isResetPwd);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isResetPwd = getArguments().getBoolean("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_associate_email, container, false);
        emailInput = (EditText) view.findViewById(R.id.etEmail);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(isResetPwd ? R.string.resetPwdEmailTips : R.string.associateEmailTips);
        view.findViewById(R.id.btnSure).setOnClickListener(new EmailSubmitClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned after onCreateView, so context is null while the view is being built and is set
        // before any button click can arrive.
        context = getActivity();
    }
}
