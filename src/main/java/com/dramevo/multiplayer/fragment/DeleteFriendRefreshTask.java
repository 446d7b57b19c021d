/*
 * Runnable that sets DeleteFriendFragment's refresh layout back to not loading, ending its
 * load-more indicator when run.
 */
package com.dramevo.multiplayer.fragment;

class DeleteFriendRefreshTask implements Runnable {

    final DeleteFriendFragment fragment;

    DeleteFriendRefreshTask(DeleteFriendFragment deleteFriendFragment) {
        this.fragment = deleteFriendFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setLoading(false);
    }

}
