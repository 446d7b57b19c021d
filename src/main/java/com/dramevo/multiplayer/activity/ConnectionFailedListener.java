/*
 * Reports a failed Google API client connection by showing a short "connection failed" toast on
 * the owning account activity's context. It makes no retry and no recovery.
 */
package com.dramevo.multiplayer.activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dramevo.multiplayer.util.CommonUtil;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final AccountActivity activity;

    ConnectionFailedListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        CommonUtil.showToastText(this.activity.context, "connection failed");
    }
}
