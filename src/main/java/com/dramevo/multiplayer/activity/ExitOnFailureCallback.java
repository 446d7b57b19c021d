/*
 * Kills the whole app process once a web API call returns, whether it succeeded or failed, but
 * only while the global App.enabled flag is false. The response body itself is ignored.
 */
package com.dramevo.multiplayer.activity;

import android.os.Process;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.webapi.ApiCallback;

class ExitOnFailureCallback implements ApiCallback {
    final HomeActivity activity;

    ExitOnFailureCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        killAppIfUnready((String) o);
    }

    public void killAppIfUnready(String apiResult) {
        if (!App.enabled) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onError(String err) {
        if (!App.enabled) {
            Process.killProcess(Process.myPid());
        }
    }
}
