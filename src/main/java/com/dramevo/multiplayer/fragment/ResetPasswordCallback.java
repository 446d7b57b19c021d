/*
 * Handles the response to a password-reset request made from MobilePhoneFragment. An OK reply
 * shows a success toast and closes the activity; any other reply shows a failure prompt. Nothing
 * is touched once the fragment is detached. While it is attached, the confirm button is re-enabled
 * on every outcome.
 */
package com.dramevo.multiplayer.fragment;


import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class ResetPasswordCallback implements ApiCallback {

    final MobilePhoneFragment mobilePhoneFragment;

    ResetPasswordCallback(MobilePhoneFragment fragment)
    {
        mobilePhoneFragment = fragment;
    }

    public void onPasswordReset(String json)
    {
        if (!mobilePhoneFragment.isAdded())
        {
            return;
        }
        mobilePhoneFragment.sureButton.setEnabled(true);
        if (json.contains("OK"))
        {
            CommonUtil.showToastText(mobilePhoneFragment.activity, mobilePhoneFragment.getString(R.string.resetPasswordSuccessful));
            mobilePhoneFragment.getActivity().finish();
        } else
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.resetPasswordFailure));
        }
    }

    @Override
    public void onError(String errorCode)
    {
        if (!mobilePhoneFragment.isAdded())
        {
            return;
        }
        mobilePhoneFragment.sureButton.setEnabled(true);
        // The two codes are checked separately: 4004 prompts about the verification code and 4005
        // about no phone being set. Other codes only re-enable the button.
        if (errorCode.contains("4004"))
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.codeErrorOrFailure));
        }
        if (errorCode.contains("4005"))
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.notSetPhone));
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        onPasswordReset((String)obj);
    }
}
