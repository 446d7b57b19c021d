/*
 * Shows the account settings screen, with rows for changing the password, binding a mobile number
 * and linking an email. updateViews runs on every resume and reads the phone, email and login
 * platform from AccountCenter, so values set on other screens appear when the user returns.
 * Tapping a row opens SpringboardActivity with a type code and a title, either directly by intent
 * or through SpringboardLauncher. The host must implement FragmentInteractionListener.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.nehtener.minemultiplayer.R;

public class AccountSettingFragment extends Fragment
        implements View.OnClickListener {

    private final String mTag = "AccountSettingFragment";
    private Context mActivity;

    private String mParam1;
    private String mParam2;
    private FragmentInteractionListener mListener;

    private RelativeLayout mChangePasswordLayout;
    private RelativeLayout mMobilePhoneLayout;
    private RelativeLayout mAssociateEmailLayout;

    private TextView mPhoneNumberText;
    private ImageView mPhoneIcon;
    private TextView mEmailAddressText;
    private ImageView mEmailIcon;
    private TextView mEmailTipsText;

    public AccountSettingFragment() {
        // Required empty public constructor
    }

    public static AccountSettingFragment newInstance(String param1, String param2) {
        AccountSettingFragment fragment = new AccountSettingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }

        // mActivity is the Context used for every launch in onClick, so it must be set before any
        // click arrives.
        mActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_setting, container, false);

        // The views are kept in fields because updateViews changes their visibility and enabled
        // state on each resume.
        mChangePasswordLayout = (RelativeLayout) view.findViewById(R.id.rlChangePassword);
        mMobilePhoneLayout = (RelativeLayout) view.findViewById(R.id.rlMobilePhone);
        mAssociateEmailLayout = (RelativeLayout) view.findViewById(R.id.rlAssociateEmail);
        mPhoneNumberText = (TextView)view.findViewById(R.id.tvPhoneNumber);
        mPhoneIcon = (ImageView) view.findViewById(R.id.ivPhone);
        mEmailAddressText = (TextView) view.findViewById(R.id.tvEmailAddress);
        mEmailIcon = (ImageView) view.findViewById(R.id.ivEmail);
        mEmailTipsText = (TextView) view.findViewById(R.id.tvEmailTips);

        mChangePasswordLayout.setOnClickListener(this);
        mMobilePhoneLayout.setOnClickListener(this);
        mAssociateEmailLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView picks up changes made while another activity
        // was in front.
        updateViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a FragmentInteractionListener fails at once with a
        // RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void updateViews() {
        String phoneNumber = AccountCenter.NewInstance().getPhone();
        String userType = AccountCenter.NewInstance().getPlatform();
        // Only a platform of "app", in any letter case, counts as a local account. Any other or
        // null platform hides the password and email rows.
        boolean isLocalUser = userType!= null && userType.equalsIgnoreCase("app");
        if (isLocalUser) {
            mChangePasswordLayout.setVisibility(View.VISIBLE);
            mAssociateEmailLayout.setVisibility(View.VISIBLE);
        } else {
            mChangePasswordLayout.setVisibility(View.GONE);
            mAssociateEmailLayout.setVisibility(View.GONE);
        }

        // A number longer than five characters counts as bound: it is shown and the row is
        // disabled so it can't be tapped again. Otherwise the row stays tappable and the icon is
        // shown instead.
        if (phoneNumber != null && phoneNumber.length() > 5) {
            mPhoneIcon.setVisibility(View.GONE);
            mPhoneNumberText.setVisibility(View.VISIBLE);
            mPhoneNumberText.setText(phoneNumber);
            mMobilePhoneLayout.setEnabled(false);
        } else {
            mMobilePhoneLayout.setEnabled(true);
            mPhoneIcon.setVisibility(View.VISIBLE);
            mPhoneNumberText.setVisibility(View.GONE);
        }

        // The same variable is reused for the email. Any non-empty address counts as linked, shows
        // the address, disables the row and swaps the tip text.
        phoneNumber = AccountCenter.NewInstance().getEmail();
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            mEmailIcon.setVisibility(View.GONE);
            mEmailAddressText.setVisibility(View.VISIBLE);
            mEmailAddressText.setText(phoneNumber);
            mAssociateEmailLayout.setEnabled(false);
            mEmailTipsText.setText(R.string.email);
        } else {
            mEmailIcon.setVisibility(View.VISIBLE);
            mEmailAddressText.setVisibility(View.GONE);
            mAssociateEmailLayout.setEnabled(true);
            mEmailTipsText.setText(R.string.associateEmail);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlChangePassword:
                // Password change goes through SpringboardLauncher with code 11 and the localized
                // title.
                SpringboardLauncher.startSpringboard(mActivity, 11,
                        getString(R.string.changePassword));
                break;
            case R.id.rlMobilePhone:
                intent = new Intent(mActivity, SpringboardActivity.class);
                intent.putExtra("springboardType", 15);
                intent.putExtra("nickName", getString(R.string.mobilePhone));
                // The phone screen gets code 15 and isSetPhone true, so the target can tell it is
                // setting a number.
                intent.putExtra("isSetPhone", true);
                mActivity.startActivity(intent);
                break;
            case R.id.rlAssociateEmail:
                intent = new Intent(mActivity, SpringboardActivity.class);
                intent.putExtra("springboardType", 19);
                intent.putExtra("nickName", getString(R.string.associateEmail));
                intent.putExtra("isResetPwd", false);
                // The email screen gets code 19 with isResetPwd false and is started with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
