/*
 * Runnable that clears the loading state of BlacklistFragment's refresh layout, which ends its
 * load-more indicator when run.
 */
package com.dramevo.multiplayer.fragment;

class BlacklistRefreshTask implements Runnable {

    final BlacklistFragment fragment;

    BlacklistRefreshTask(BlacklistFragment blacklistFragment) {
        this.fragment = blacklistFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
