/*
 * Stores a room search result on ShareResultFragment and rebinds it. On error the room is set to
 * null before rebinding, so bindRoomInfo sees no room. The refresh button is re-enabled either
 * way.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.webapi.ApiCallback;

class ShareSearchCallback implements ApiCallback {

    final ShareResultFragment shareResultFragment;

    ShareSearchCallback(ShareResultFragment fragment)
    {
        shareResultFragment = fragment;
    }

    public void onSearchResult(Search search)
    {
        shareResultFragment.room = search;
        shareResultFragment.bindRoomInfo();
        shareResultFragment.refreshButton.setEnabled(true);
    }

    @Override
    public void onError(String s)
    {
        shareResultFragment.refreshButton.setEnabled(true);
        shareResultFragment.room = null;
        shareResultFragment.bindRoomInfo();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onSearchResult((Search)obj);
    }
}
