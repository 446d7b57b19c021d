/*
 * Runs a map search through the activity's loader manager. Each new loader searches with the
 * activity's current keyword, and finished results replace the activity's map list and refresh its
 * adapter.
 */
package com.dramevo.multiplayer.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.dramevo.multiplayer.data.loader.SearchMapLoad;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;

import java.util.List;

class MapSearchLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<List<WebMapItem>> {
    final MarketSearchActivity activity;

    MapSearchLoaderCallbacks(MarketSearchActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<List<WebMapItem>> loader, List<WebMapItem> result) {
        updateMapResults(loader, result);
    }

    public void updateMapResults(Loader<List<WebMapItem>> loader, List<WebMapItem> result) {
        // A null result keeps the previous list on screen, while an empty list clears it.
        if (result != null) {
            activity.mapItems.clear();
            activity.mapItems.addAll(result);
            activity.mapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reset releases nothing, so the activity's list keeps its last items.
     */
    public void onLoaderReset(Loader loader) {
    }

    public Loader<List<WebMapItem>> onCreateLoader(int id, Bundle args) {
        SearchMapLoad load = new SearchMapLoad(activity.keyword);
        return load;
    }
}
