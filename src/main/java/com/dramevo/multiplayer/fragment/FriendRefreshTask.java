/*
 * Runnable that ends FriendFragment's load-more indicator by setting its refresh layout's loading
 * state to false.
 */
package com.dramevo.multiplayer.fragment;

class FriendRefreshTask implements Runnable {

    final FriendFragment fragment;

    FriendRefreshTask(FriendFragment friendFragment) {
        this.fragment = friendFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
