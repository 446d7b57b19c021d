/*
 * Runnable that turns off the loading state of FloatInviteFragment's refresh layout, ending its
 * load-more indicator.
 */
package com.dramevo.multiplayer.fragment;

class FloatInviteRefreshTask implements Runnable {

    final FloatInviteFragment fragment;

    FloatInviteRefreshTask(FloatInviteFragment floatInviteFragment) {
        this.fragment = floatInviteFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
