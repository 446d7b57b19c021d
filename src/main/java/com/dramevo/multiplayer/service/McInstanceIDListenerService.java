/*
 * Instance ID listener whose token-refresh callback is empty, so a refreshed token triggers
 * nothing.
 */
package com.dramevo.multiplayer.service;

import com.google.android.gms.iid.InstanceIDListenerService;

public class McInstanceIDListenerService extends InstanceIDListenerService {

    public McInstanceIDListenerService() {
    }

    @Override
    public void onTokenRefresh() {
    }
}
