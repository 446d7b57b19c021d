/*
 * Callback for an unfollow request: a response containing "OK" shows a success toast and turns the
 * focus button back into a follow button, and anything else, including null, shows a failure
 * toast.
 */
package com.dramevo.minecraft.mcfloat.views;


import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

class FocusQuitCallback implements DataPostCallback {

    final FloatFocusView view;

    FocusQuitCallback(FloatFocusView focusView) {
        view = focusView;
    }


    public void onResult(String s) {
        if (s != null  && s.contains("OK")) {
            CommonUtil.showToastText(view.context, view.context.getString(R.string.quitFocusSuccessful));
            view.updateFocusButton(false);
        } else {
            CommonUtil.showToastText(view.context, view.context.getString(R.string.quitFocusFailure));
        }
    }

    @Override
    public void postDate(Object obj) {
        // The posted object must be a String or null, or the cast throws.
        onResult((String) obj);
    }
}
