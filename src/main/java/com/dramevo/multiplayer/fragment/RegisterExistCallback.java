/*
 * Handles the server's answer on whether an account name is already taken during registration. For
 * a free name, the account and password are written to InfoStore before openSpringboard is called
 * with them. A taken name shows a toast instead. The go button is re-enabled on every outcome,
 * errors included, so the user can retry.
 */
package com.dramevo.multiplayer.fragment;


import com.dramevo.multiplayer.models.Exist;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class RegisterExistCallback implements ApiCallback {

    final RegisterFragment registerFragment;
    final String account;
    final String password;

    RegisterExistCallback(RegisterFragment fragment, String account, String password)
    {
        registerFragment = fragment;
        this.account = account;
        this.password = password;
    }

    public void onExistChecked(Exist exist)
    {
        if (!exist.getExist())
        {
            InfoStore.getInstance(registerFragment.context).putString("saveAccount", account);
            InfoStore.getInstance(registerFragment.context).putString("savePassword", password);
            registerFragment.openSpringboard(account, password);
        } else
        {
            CommonUtil.showToastText(registerFragment.context, registerFragment.context.getString(R.string.net_account_exist));
        }
        registerFragment.goButton.setEnabled(true);
        // When the user counts as new, both analytics events are logged after each successful
        // check, whether or not the account existed.
        if (NewUserUtil.checkNewUser())
        {
            Logger.log("Newloginandregistersuccess");
            Logger.log("Newappaccountloginsuccess");
        }
    }

    @Override
    public void onError(String msg)
    {
        System.out.println((new StringBuilder("API REQUEST ERROR: ")).append(msg).toString());
        registerFragment.goButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onExistChecked((Exist)obj);
    }
}
