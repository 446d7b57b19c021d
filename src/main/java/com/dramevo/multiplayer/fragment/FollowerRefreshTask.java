/*
 * Runnable that clears the loading flag of FollowerFragment's refresh layout, ending its load-more
 * indicator when run.
 */
package com.dramevo.multiplayer.fragment;

class FollowerRefreshTask implements Runnable {

    final FollowerFragment fragment;

    FollowerRefreshTask(FollowerFragment followerFragment) {
        this.fragment = followerFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
