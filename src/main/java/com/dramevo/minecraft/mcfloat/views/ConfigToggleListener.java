/*
 * Shared checked-change handler for the config panel toggles, dispatching on the toggle's view id
 * to an SDK player switch, the floating jump button, or enabling a named script.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.widget.CompoundButton;

import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.nehtener.minemultiplayer.R;

class ConfigToggleListener implements CompoundButton.OnCheckedChangeListener {

    final FloatConfigView configView;

    ConfigToggleListener(FloatConfigView view) {
        configView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Ids not listed here fall through and are ignored.
            case R.id.togglebtn_fly: {
                SDKManager.setPlayerFly(isChecked);
                break;
            }
            case R.id.togglebtn_jump_right: {
                if (isChecked) {
                    // Shows or hides the floating jump button through the config view's
                    // controller, which posts the work to the game activity's UI thread.
                    configView.buttonController.showButton();
                } else {
                    configView.buttonController.hideButton();
                }
                break;
            }
            case R.id.togglebtn_auto_blood:{
                SDKManager.setPlayerInvincible(isChecked);
                break;
            }
            case R.id.togglebtn_minmap: {
                // Script toggles pass the script file name as the key, so it must match the name
                // the config view checked for before making the toggle visible.
                SDKManager.setScriptEnableFunction("minmap_0.10.js", isChecked);
                break;
            }
            case R.id.togglebtn_nodrop_item: {
                SDKManager.setScriptEnableFunction("death_nodrop_item_0.10.js", isChecked);
                break;
            }
            case R.id.toggle_show_animal_blood: {
                SDKManager.setScriptEnableFunction("show_animal_blood_0.10.js", isChecked);
                break;
            }
        }
    }
}
