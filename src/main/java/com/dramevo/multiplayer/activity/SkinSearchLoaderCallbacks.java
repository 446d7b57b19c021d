/*
 * Runs a skin search through the activity's loader manager. Each loader it creates searches with
 * the activity's current keyword, and finished results replace the activity's skin list and
 * refresh its adapter.
 */
package com.dramevo.multiplayer.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.dramevo.multiplayer.data.loader.SearchSkinLoad;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;

import java.util.List;

class SkinSearchLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<List<WebSkinItem>> {
    final MarketSearchActivity activity;

    SkinSearchLoaderCallbacks(MarketSearchActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<List<WebSkinItem>> loader, List<WebSkinItem> result) {
        updateSkinResults(loader, result);
    }

    public void updateSkinResults(Loader<List<WebSkinItem>> loader, List<WebSkinItem> result) {
        // A null result leaves the previous skins shown, while an empty list clears them.
        if (result != null) {
            activity.skinItems.clear();
            activity.skinItems.addAll(result);
            activity.skinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reset releases nothing, so the list keeps its last items.
     */
    public void onLoaderReset(Loader loader) {
    }

    public Loader<List<WebSkinItem>> onCreateLoader(int id, Bundle args) {
        SearchSkinLoad load = new SearchSkinLoad(activity.keyword);
        return load;
    }
}
