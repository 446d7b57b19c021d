/*
 * Keeps the register fragment's go button enabled exactly while the watched compound button is
 * checked, so the form cannot be submitted while it is unchecked.
 */
package com.dramevo.multiplayer.fragment;

import android.widget.CompoundButton;

class RegisterCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final RegisterFragment registerFragment;

    RegisterCheckedChangeListener(RegisterFragment fragment)
    {
        registerFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            registerFragment.goButton.setEnabled(true);
        } else
        {
            registerFragment.goButton.setEnabled(false);
        }
    }
}
