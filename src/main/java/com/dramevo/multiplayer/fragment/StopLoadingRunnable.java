/*
 * Runnable that switches off the loading state of the skin market fragment's refresh layout when
 * run.
 */
package com.dramevo.multiplayer.fragment;

class StopLoadingRunnable implements Runnable {

    final SkinMarketFragment skinMarketFragment;

    StopLoadingRunnable(SkinMarketFragment fragment)
    {
        skinMarketFragment = fragment;
    }

    @Override
    public void run()
    {
        skinMarketFragment.refreshLayout.setLoading(false);
    }
}
