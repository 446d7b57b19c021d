/*
 * Handles a phone-number screen: the user picks a region, requests an SMS code, then either only
 * verifies the code or also sets a new password. The choice depends on the boolean argument, which
 * onActivityCreated applies to the layout through setCodeMode. The areaCode field links the
 * pieces: the region picker result overwrites it, isPhoneNumLegal checks the number length against
 * it, and every WebApi call sends it along with the number. Results of those calls go to callback
 * objects that are given this fragment. An inner broadcast receiver, registered on the activity in
 * onActivityCreated and unregistered in onDestroy, shows the resend countdown on the get-code
 * button.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

public class MobilePhoneFragment extends Fragment implements View.OnClickListener {
    private final String tag = "MobilePhoneFragment";
    Context activity;
    /**
     * True: only the phone and code are verified and the password rows are hidden. False: the code
     * is used to reset the password.
     */
    private boolean codeOnlyMode;
    private String extraArg;
    private FragmentInteractionListener listener;
    private TextView locationText, titleText;
    private LinearLayout locationLayout, passwordLayout, passwordAgainLayout;
    private EditText phoneEdit, codeEdit, newPasswordEdit, newPasswordAgainEdit;
    private ImageView clearPhoneIcon, clearPasswordIcon, clearPasswordAgainIcon;
    Button sureButton, getCodeButton;
    /**
     * Non-null exactly while registered with the activity; the null checks around it keep it from
     * being registered or unregistered twice.
     */
    private CountdownReceiver countdownReceiver;

    /**
     * Defaults to "+86" until the region picker returns a different area code.
     */
    private String areaCode = "+86";

    public static MobilePhoneFragment newInstance(boolean param1, String param2) {
        MobilePhoneFragment fragment = new MobilePhoneFragment();
        Bundle args = new Bundle();
        args.putBoolean("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a one-button dialog with the given text; the button only dismisses it.
     */
    void showPromptDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(activity, R.layout.dialog_no_title_prompt_layout);
        View v = dialog.getContentView();
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
            }
        });
        dialog.getDialog().show();
    }

    private void verifyCode(String phone, String code) {
        // The phone number is handed to the callback as well, alongside this fragment, so the
        // result can be tied back to the number that was checked.
        WebApi.checkCode(activity, phone, areaCode, code, new
                MobilePhoneSettingCallback(this, phone));
    }

    private void resetPassword(String phone, String npsw, String code) {
        WebApi.resetPassword(activity, phone, areaCode, npsw, code, new ResetPasswordCallback(this));
    }

    /**
     * True hides both password rows, shows the title and labels the confirm button "sure". False
     * shows the password rows, hides the title and uses the reset label.
     */
    private void setCodeMode(boolean althoughPhone) {
        if (althoughPhone) {
            passwordAgainLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);

            sureButton.setText(getString(R.string.sure));
            sureButton.setOnClickListener(this);
        } else {
            passwordAgainLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);

            sureButton.setText(getString(R.string.sureResetting));
        }
    }

    private boolean isPhoneNumLegal() {
        int len = phoneEdit.getText().length();
        // Worked case: a 10-digit number is rejected under "+86", but the same number passes once
        // another region has been picked, since only non-emptiness is required there.
        return "+86".equals(areaCode) ? len == 11 : len > 0;
    }

    private void requestCode(String phone) {
        // codeOnlyMode is passed along with the number and area code, so the code request reflects
        // which flow the screen is in.
        WebApi.sendMsgCode(activity, codeOnlyMode, phone, areaCode, new PhoneCodeCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // Applied here rather than in onCreateView, after onCreate has read codeOnlyMode from the
        // arguments.
        setCodeMode(codeOnlyMode);

        if (countdownReceiver == null) {
            countdownReceiver = new CountdownReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("timeSend");
            filter.addAction("timeEnd");
            // Registered on the activity, not a local broadcast manager, so it listens for the
            // plain "timeSend"/"timeEnd" actions.
            activity.registerReceiver(countdownReceiver, filter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the region picker started from the location row
        if (requestCode == 12580 &&
                resultCode == 10086) {
            Bundle b = data.getBundleExtra("countryItem");
            CountryRegion c = (CountryRegion) b.getSerializable("countryItem");

            // A missing region object leaves the previous location text and area code unchanged.
            if (c != null) {
                locationText.setText(c.getName());
                areaCode = c.getAreaCode();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLocation:
                Intent i = new Intent(activity, SpringboardActivity.class);
                i.putExtra("springboardType", 16);
                i.putExtra("nickName", getString(R.string.selectLocation));
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(i, 12580);
                break;
            case R.id.btnGetCode:
                // Disabled before validation to block repeated taps. It is re-enabled right away
                // only for an invalid number; otherwise it stays disabled until the receiver's
                // "timeEnd" branch enables it.
                getCodeButton.setEnabled(false);

                // Only the length is checked: exactly 11 characters for the default area code,
                // any non-empty number for other regions.
                if (isPhoneNumLegal()) {
                    requestCode(phoneEdit.getText().toString());
                } else {
                    CommonUtil.showToastText(activity, getString(R.string.phoneNumIllegal));
                    getCodeButton.setEnabled(true);
                }
                break;
            case R.id.btnSure:
                // Checks run in order and stop at the first failure: number length, code present,
                // code exactly 4 characters (a dialog, not a toast), then in reset mode the
                // password present, at least 6 characters, and both entries equal.
                if (!isPhoneNumLegal())
                    CommonUtil.showToastText(activity, getString(R.string.phoneNumIllegal));
                else {
                    if (codeEdit.getText().length() == 0)
                        CommonUtil.showToastText(activity, getString(R.string.inputCode));
                    else if (codeEdit.getText().length() != 4) {
                        showPromptDialog(getString(R.string.other_code_error));
                    } else {
                        if (codeOnlyMode) {
                            // Disabled before the request goes out so a second tap can't submit
                            // the same code twice.
                            sureButton.setEnabled(false);
                            verifyCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
                        } else {
                            if (newPasswordEdit.getText().length() == 0)
                                CommonUtil.showToastText(activity, getString(R.string.other_input_password_short));
                            else if (newPasswordEdit.getText().length() < 6)
                                CommonUtil.showToastText(activity, getString(R.string.other_new_password_short));
                            else if (!newPasswordEdit.getText().toString().equals(newPasswordAgainEdit.getText().toString()))
                                CommonUtil.showToastText(activity, getString(R.string.other_new_password_not_equal));
                            else {
                                sureButton.setEnabled(false);
                                // The confirmation field is sent as the new password; the equality
                                // check above makes it identical to the first entry.
                                resetPassword(phoneEdit.getText().toString(), newPasswordAgainEdit.getText().toString(), codeEdit.getText().toString());
                            }
                        }
                    }
                }
                break;
            case R.id.ivClear:
                phoneEdit.setText("");
                break;
            case R.id.ivClearNewPassword:
                newPasswordEdit.setText("");
                break;
            case R.id.ivClearNewPasswordAgain:
                newPasswordAgainEdit.setText("");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "param1" reads as false, so a fragment without arguments behaves as the
            // password-reset screen.
            codeOnlyMode = getArguments().getBoolean("param1");
            extraArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_phone, container, false);

        locationText = (TextView) view.findViewById(R.id.tvLocation);
        locationLayout = (LinearLayout) view.findViewById(R.id.llLocation);

        codeEdit = (EditText) view.findViewById(R.id.etInputCode);
        phoneEdit = (EditText) view.findViewById(R.id.etPhoneNumber);
        newPasswordEdit = (EditText) view.findViewById(R.id.etNewPassword);
        newPasswordAgainEdit = (EditText) view.findViewById(R.id.etNewPasswordAgain);
        phoneEdit = (EditText) view.findViewById(R.id.etPhoneNumber);

        sureButton = (Button) view.findViewById(R.id.btnSure);
        getCodeButton = (Button) view.findViewById(R.id.btnGetCode);
        clearPhoneIcon = (ImageView) view.findViewById(R.id.ivClear);

        titleText = (TextView) view.findViewById(R.id.tvTitle);

        clearPasswordIcon = (ImageView) view.findViewById(R.id.ivClearNewPassword);
        clearPasswordAgainIcon = (ImageView) view.findViewById(R.id.ivClearNewPasswordAgain);
        passwordLayout = (LinearLayout) view.findViewById(R.id.llInputPassword);
        passwordAgainLayout = (LinearLayout) view.findViewById(R.id.llInputPasswordAgain);

        locationLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        clearPasswordAgainIcon.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        if (countdownReceiver != null) {
            // Uses the context captured in onActivityCreated, which is where the receiver was
            // registered; the field is cleared afterwards so a repeated destroy doesn't unregister
            // it again.
            activity.unregisterReceiver(countdownReceiver);
            countdownReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Updates the "get code" button while the SMS resend countdown runs
    private class CountdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("timeSend")){
                if (getActivity() == null)
                    return;

                getCodeButton.setEnabled(false);
                // Falls back to 60 when the broadcast carries no "countDown" extra; the number is
                // put into the sendSecond format string.
                int count = intent.getIntExtra("countDown", 60);
                getCodeButton.setText(String.format(getString(R.string.sendSecond), count + ""));
            }

            if(action.equals("timeEnd")){
                if (getActivity() == null)
                    return;

                // Restores the button label and lets the user request a new code.
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.textGetCode));
            }
        }
    }
}
