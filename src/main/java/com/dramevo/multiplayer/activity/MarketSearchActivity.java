package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.MapListAdapter;
import com.dramevo.multiplayer.adapter.WebSkinAdapter;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the cached markets: the maps and the skins whose type (or studio) holds the keyword,
 * listed flat with the same rows and download buttons as the markets. An empty keyword lists all.
 */
public class MarketSearchActivity extends Activity {
    String keyword;
    List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
    List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
    MapListAdapter mapAdapter;
    WebSkinAdapter skinAdapter;
    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search);
        searchText = (EditText) findViewById(R.id.etSearch);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadTracker tracker = new DownloadTracker(downloadManager);
        // Mode 1: one flat list, not grouped by release date.
        mapAdapter = new MapListAdapter(mapItems, this, 1, downloadManager, tracker);
        skinAdapter = new WebSkinAdapter(skinItems, this, 1, downloadManager, tracker);
        ((ListView) findViewById(R.id.lvMap)).setAdapter(mapAdapter);
        ((ListView) findViewById(R.id.lvSkin)).setAdapter(skinAdapter);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        search();
    }

    /**
     * The loaders read the keyword when they are made, so each search restarts them.
     */
    void search() {
        String text = searchText.getText().toString().trim();
        keyword = text.length() == 0 ? null : text;
        getLoaderManager().restartLoader(0, null, new MapSearchLoaderCallbacks(this));
        getLoaderManager().restartLoader(1, null, new SkinSearchLoaderCallbacks(this));
    }
}
