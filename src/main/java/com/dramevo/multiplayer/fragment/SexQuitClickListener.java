/*
 * Closes the sex-selection dialog of the owning UpdateUserInfoFragment and leaves its sex field
 * and sex label unchanged.
 */
package com.dramevo.multiplayer.fragment;

import android.view.View;

class SexQuitClickListener implements View.OnClickListener {
    final UpdateUserInfoFragment fragment;
    
    SexQuitClickListener(UpdateUserInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onClick(View view) {
        this.fragment.sexDialog.dismiss();
    }
}
