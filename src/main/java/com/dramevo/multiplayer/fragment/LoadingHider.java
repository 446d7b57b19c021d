/*
 * Runnable that turns off the loading indicator on the refreshLayout of the MapMarketFragment it
 * was given.
 */
package com.dramevo.multiplayer.fragment;

class LoadingHider implements Runnable {
    final MapMarketFragment fragment;

    LoadingHider(MapMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }
}
