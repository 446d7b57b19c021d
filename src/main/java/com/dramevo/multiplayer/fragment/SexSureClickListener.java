/*
 * Confirms the sex chosen in the fragment's dialog by copying defaultSex into sex, updating the
 * shared sex label and closing the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

import com.dramevo.multiplayer.data.entity.SexType;

class SexSureClickListener implements View.OnClickListener {
    final UpdateUserInfoFragment fragment;
    
    SexSureClickListener(UpdateUserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onClick(View view) {
        this.fragment.sex = this.fragment.defaultSex;
        // defaultSex is used as an index into SexType.getSexDate(), so it must lie within that
        // array's bounds.
        UpdateUserInfoFragment.sexTextView.setText(SexType.getSexDate()[this.fragment.defaultSex]);
        this.fragment.sexDialog.dismiss();
    }
}
