/*
 * Runnable that ends FansFragment's load-more indicator by setting its refresh layout's loading
 * state to false.
 */
package com.dramevo.multiplayer.fragment;

class FansRefreshTask implements Runnable {

    final FansFragment fragment;

    FansRefreshTask(FansFragment fansFragment) {
        this.fragment = fansFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
