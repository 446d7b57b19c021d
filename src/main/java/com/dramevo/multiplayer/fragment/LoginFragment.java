/*
 * Holds the activity as a FragmentInteractionListener from onAttach to onDetach, and routes the
 * four clickable views through one onClick. Login checks both fields, disables the button, saves
 * the account and calls WebApi.login with a LoginResultCallback that carries the submit time.
 * Register is passed on to the activity; each reset link opens SpringboardActivity with its own
 * type. The account field is refilled from the saved account once the activity is created.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

/**
 * Login form of the app's own account, with the ways to register or to reset a forgotten
 * password by SMS code or by mail.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity in onActivityCreated.
     */
    Context context;
    /**
     * Disabled on each login tap, so further taps send no further request from here.
     */
    Button loginButton;
    private EditText accountInput;
    private EditText passwordInput;
    private FragmentInteractionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (Button) view.findViewById(R.id.btnLogin);
        accountInput = (EditText) view.findViewById(R.id.etAccount);
        passwordInput = (EditText) view.findViewById(R.id.etPassword);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.tvRegister).setOnClickListener(this);
        view.findViewById(R.id.tvResetByPhone).setOnClickListener(this);
        view.findViewById(R.id.tvResetByEmail).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        accountInput.setText(InfoStore.getInstance(context).getString(StringConstant.SAVE_ACCOUNT, ""));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach time if the activity does not implement
        // FragmentInteractionListener.
        listener = (FragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Fields are not trimmed, so a password made only of spaces passes this check.
                if (account.length() == 0 || password.length() == 0) {
                    CommonUtil.showToastText(context, getString(R.string.inputAccountPassword));
                    return;
                }
                // The button is disabled and the account is saved before the request, so both hold
                // even if the login fails.
                loginButton.setEnabled(false);
                // Me shows the account name of an app login from here.
                InfoStore.getInstance(context).putString(StringConstant.SAVE_ACCOUNT, account);
                // The time is taken just before the call and goes to the callback together with
                // this fragment.
                WebApi.login(context, new LoginForm(account, password), StringConstant.LOGIN_TYPE_APP,
                        new LoginResultCallback(this, System.currentTimeMillis()));
                break;
            case R.id.tvRegister:
                listener.onFragmentInteraction(StringConstant.CLICK_REGISTER);
                break;
            case R.id.tvResetByPhone:
                // Without "isSetPhone" the phone screen resets the password.
                Intent phone = new Intent(context, SpringboardActivity.class);
                // Both reset routes open the same activity; only the springboardType value and the
                // extras differ.
                phone.putExtra("springboardType", 15);
                phone.putExtra("nickName", getString(R.string.forgetPassword));
                startActivity(phone);
                break;
            case R.id.tvResetByEmail:
                Intent email = new Intent(context, SpringboardActivity.class);
                email.putExtra("springboardType", 19);
                email.putExtra("nickName", getString(R.string.forgetPassword));
                // The mail screen gets isResetPwd true, the same name as the
                // AssociateEmailFragment flag that EmailSubmitClickListener branches on.
                email.putExtra("isResetPwd", true);
                startActivity(email);
                break;
        }
    }
}
