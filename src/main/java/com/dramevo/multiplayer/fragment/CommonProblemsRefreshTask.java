/*
 * Runnable that ends the load-more indicator on CommonProblemsFragment's refresh layout by setting
 * loading to false when run.
 */
package com.dramevo.multiplayer.fragment;

class CommonProblemsRefreshTask implements Runnable {

    final CommonProblemsFragment fragment;

    CommonProblemsRefreshTask(CommonProblemsFragment commonProblemsFragment) {
        this.fragment = commonProblemsFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
