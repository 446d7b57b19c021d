/*
 * Receives the response to a phone-binding request made from MobilePhoneFragment. A reply
 * containing OK records the phone on the shared account and saves it. If the fragment is still
 * attached, it then shows a success toast and closes the activity. Any other reply, or an error,
 * re-enables the confirm button and shows a prompt.
 */
package com.dramevo.multiplayer.fragment;


import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class MobilePhoneSettingCallback implements ApiCallback {

    final MobilePhoneFragment mobilePhoneFragment;
    final String phone;

    MobilePhoneSettingCallback(MobilePhoneFragment fragment, String phone)
    {
        mobilePhoneFragment = fragment;
        this.phone = phone;
    }

    public void onPhoneSet(String json)
    {
        if (json.contains("OK"))
        {
            // The account is updated and saved before the isAdded check, so the new phone is kept
            // even if the fragment was detached while the request was in flight.
            AccountCenter.NewInstance().setPhone(phone);
            AccountCenter.saveUserInfo(mobilePhoneFragment.activity);
            if (!mobilePhoneFragment.isAdded())
            {
                return;
            }
            CommonUtil.showToastText(mobilePhoneFragment.activity, mobilePhoneFragment.getString(R.string.settingSuccessful));
            mobilePhoneFragment.getActivity().finish();
        } else
        {
            if (!mobilePhoneFragment.isAdded())
            {
                return;
            }
            mobilePhoneFragment.sureButton.setEnabled(true);
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.settingFailure));
        }
    }

    @Override
    public void onError(String errorCode)
    {
        // Once the fragment is detached, getString and its views cannot be used, so the callback
        // stops here.
        if (!mobilePhoneFragment.isAdded())
        {
            return;
        }
        mobilePhoneFragment.sureButton.setEnabled(true);
        // Codes are matched by substring. A code containing 4004 shows the code-error prompt and
        // 4008 shows the phone-already-linked prompt. Anything else, including a null code, shows
        // the generic failure prompt.
        if (errorCode != null && errorCode.contains("4004"))
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.codeErrorOrFailure));
        } else
        if (errorCode != null && errorCode.contains("4008"))
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.phoneLinked));
        } else
        {
            mobilePhoneFragment.showPromptDialog(mobilePhoneFragment.getString(R.string.settingFailure));
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        onPhoneSet((String)obj);
    }
}
