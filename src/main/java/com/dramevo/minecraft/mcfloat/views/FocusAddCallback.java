/*
 * Callback for a follow request: a response containing "OK" shows a success toast and turns the
 * focus button into an unfollow button, while any other response, including null, shows a failure
 * toast and leaves the button as it is.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;

import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;

class FocusAddCallback implements DataPostCallback {

    final FloatFocusView view;
    final Context context;

    FocusAddCallback(FloatFocusView focusView, Context ctx) {
        view = focusView;
        context = ctx;
    }


    public void onResult(String s) {
        // Any response that contains "OK" anywhere counts as success.
        if (s != null && s.contains("OK")) {
            CommonUtil.showToastText(context, context.getString(R.string.focusSuccessful));
            view.updateFocusButton(true);
        } else {
            CommonUtil.showToastText(view.context, view.context.getString(R.string.focusFailure));
        }
    }

    @Override
    public void postDate(Object obj) {
        // The posted object must be a String or null; any other type throws here.
        onResult((String) obj);
    }
}
