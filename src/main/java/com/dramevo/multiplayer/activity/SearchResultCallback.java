/*
 * Shows the result of a user-id search on the search screen. The reply decides whether the user
 * info and room panels are visible. The confirm button is re-enabled on both success and error,
 * and the start time goes to a timing log as soon as a reply arrives.
 */
package com.dramevo.multiplayer.activity;

import android.view.View;

import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class SearchResultCallback implements ApiCallback {
    final SearchActivity activity;
    final long searchStartTime;

    SearchResultCallback(SearchActivity activity, long searchStartTime) {
        this.activity = activity;
        this.searchStartTime = searchStartTime;
    }

    @Override
    public void onSuccess(Object o) {
        handleSearchResult((Search) o);
    }

    public void handleSearchResult(Search result) {
        PingUtil.sendDelayedLog("Web Server", "searchRoom",
                "success", searchStartTime);

        // The button is re-enabled before the null check, so a missing result does not leave it
        // disabled.
        activity.sureButton.setEnabled(true);
        if (result != null) {
            Search search = result;
            activity.search = search;

            // User info is hidden only for an online friend, and a room panel is shown for any
            // online user.
            if (search.isFriend() && search.isOnline()) {
                activity.userInfoLayout.setVisibility(View.GONE);
            } else {
                activity.showUserInfo();
            }

            if (activity.search.isOnline()) {
                activity.showRoomInfo();
            } else {
                activity.roomView.setVisibility(View.GONE);
            }
        } else {
            CommonUtil.showToastText(activity.context,
                    activity.getString(R.string.thisIdNotExist));
            activity.roomView.setVisibility(View.GONE);
            activity.userInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String err) {
        CommonUtil.showToastText(activity.context,
                activity.getString(R.string.thisIdNotExist));
        activity.userInfoLayout.setVisibility(View.GONE);

        activity.sureButton.setEnabled(true);
    }
}
