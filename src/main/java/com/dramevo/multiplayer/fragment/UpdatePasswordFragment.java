/*
 * Lets the user change their password by filling in the old password, a new one and a repeat of
 * the new one, then tapping the sure button. onAttach takes the host activity as a
 * FragmentInteractionListener, onCreate reads the two optional string arguments, and onCreateView
 * inflates the layout and routes all four clickable views to onClick. onActivityCreated then
 * stores the context that onClick and updatePassword use for toasts, strings and the web call.
 * Input is checked locally first, and only input that passes every check reaches
 * WebApi.changePassword with an UpdatePasswordCallback.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

public class UpdatePasswordFragment extends Fragment implements View.OnClickListener {

    private String param1;
    private String param2;
    private ImageView clearOldPasswordIcon, clearNewPasswordIcon, clearNewPasswordAgainIcon;
    private EditText oldPasswordInput, newPasswordInput, newPasswordAgainInput;
    private com.dramevo.multiplayer.interfaces.FragmentInteractionListener interactionListener;
    Context context;
    Button sureButton;

    public UpdatePasswordFragment() {
    }

    /**
     * Stores both strings under the "param1" and "param2" keys that onCreate reads back; placing
     * them in the arguments Bundle lets the framework restore them when it recreates the fragment.
     */
    public static UpdatePasswordFragment newInstance(String param1, String param2) {
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the request to WebApi with a callback bound to this fragment; the outcome is handled
     * there, not here.
     */
    private void updatePassword(String oldPassword, String newPassword) {
        WebApi.changePassword(context, oldPassword, newPassword, new UpdatePasswordCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here rather than in onCreateView, so onClick and updatePassword depend on the
        // activity having been created before the context is non-null.
        context = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentInteractionListener; otherwise attaching fails
        // with a ClassCastException whose message names the activity.
        try {
            interactionListener = (com.dramevo.multiplayer.interfaces.FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    public void onClick(View v) {
        String oldPassword;
        switch (v.getId()) {
            case R.id.btnSure:
                oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String newPasswordAgain = newPasswordAgainInput.getText().toString();
                // The button is disabled before validation so that repeated taps cannot start a
                // second request, and each failed check re-enables it before returning.
                sureButton.setEnabled(false);
                // Checks run in order: empty old password, then new password length, then the
                // match, so only the first failing rule is reported.
                if (oldPassword.length() == 0) {
                    CommonUtil.showToastText(context, context.getString(R.string.other_input_password_short));
                    sureButton.setEnabled(true);
                    return;
                }

                // For example, "abc12" has length 5 and is rejected, while "abc123" passes this
                // check.
                if (newPassword.length() < 6) {
                    CommonUtil.showToastText(context, context.getString(R.string.other_new_password_short));
                    sureButton.setEnabled(true);
                    return;
                }
                if (newPassword.equals(newPasswordAgain) == false) {
                    CommonUtil.showToastText(context, context.getString(R.string.other_new_password_not_equal));
                    sureButton.setEnabled(true);
                    return;
                }

                // On this path the button stays disabled; this method does not re-enable it after
                // sending.
                updatePassword(oldPassword, newPassword);
                break;
            case R.id.ivClearOldPassword:

                // Each clear icon empties only its own field, and the button state is not touched.
                oldPasswordInput.setText("");
                break;
            case R.id.ivClearNewPassword:

                newPasswordInput.setText("");
                break;
            case R.id.ivClearNewPasswordAgain:

                newPasswordAgainInput.setText("");
                break;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_password, container, false);
        sureButton = (Button) view.findViewById(R.id.btnSure);
        oldPasswordInput = (EditText) view.findViewById(R.id.etOldPassword);
        newPasswordInput = (EditText) view.findViewById(R.id.etNewPassword);
        newPasswordAgainInput = (EditText) view.findViewById(R.id.etNewPasswordAgain);

        clearOldPasswordIcon = (ImageView) view.findViewById(R.id.ivClearOldPassword);
        clearNewPasswordIcon = (ImageView) view.findViewById(R.id.ivClearNewPassword);
        clearNewPasswordAgainIcon = (ImageView) view.findViewById(R.id.ivClearNewPasswordAgain);

        sureButton.setOnClickListener(this);
        clearOldPasswordIcon.setOnClickListener(this);
        clearNewPasswordIcon.setOnClickListener(this);
        clearNewPasswordAgainIcon.setOnClickListener(this);

        return view;
    }

    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the listener is null whenever no activity is attached.
        interactionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
