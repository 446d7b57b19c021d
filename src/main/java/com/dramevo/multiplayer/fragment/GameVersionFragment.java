/*
 * Fills the version list in onCreateView from the JSON kept under "gameVersionList", always
 * putting a made-up all-versions row with id 0 first. If that leaves only the made-up row,
 * LoadVersions fetches the poster config on a pool thread. It stores the list as JSON and redraws
 * it if the dialog is still added. A tap writes the choice to InfoStore before notifying the
 * callback. Placement and the back key are handled as in GameTypeFragment.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ContentApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under the room list's filter row that picks the game version. The versions come with
 * the poster config and are kept as "gameVersionList"; the first row shows every version. A pick
 * is saved as "gameVersionId", "gameVersionName" and "gameVersionSelect" (none for all) and posts
 * 2 to the callback; back posts 3 (GameVersionKeyListener).
 */
public class GameVersionFragment extends DialogFragment {
    private static final String ARG_TOP = "top";

    DataPostCallback callback;
    /**
     * Shared by the adapter and the click handler, so a row position indexes straight into it; row
     * 0 is the all-versions entry.
     */
    private final List<GameVersionItem> versions = new ArrayList<>();
    private GameVersionAdapter adapter;
    private Context context;

    public GameVersionFragment() {
    }

    public static GameVersionFragment newInstance(DataPostCallback callback, int top) {
        GameVersionFragment fragment = new GameVersionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOP, top);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
        // Re-created after a restore, the dialog gets its callback back from the room list that
        // shows it.
        if (callback == null) {
            callback = (DataPostCallback) getParentFragment();
        }
        // Kept because showVersions and LoadVersions use it, possibly after the dialog has gone.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_version, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lvGameVersion);
        adapter = new GameVersionAdapter(context, versions, R.layout.list_game_version_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GameVersionItem item = versions.get(position);
                InfoStore store = InfoStore.getInstance(context);
                store.putInt("gameVersionId", item.getId());
                store.putString("gameVersionName", item.getVerName());
                // Example: the all row (id 0) stores id 0 and its label as the name, but null as
                // the selection; any other row stores its name in both.
                store.putString("gameVersionSelect", item.getId() == 0 ? null : item.getVerName());
                dismiss();
                callback.postDate(2);
            }
        });
        // Runs after the adapter is made, because showVersions ends with notifyDataSetChanged.
        showVersions(InfoStore.getInstance(context).getString("gameVersionList", null));
        // One row means only the made-up entry: either no list was kept or it held nothing.
        if (versions.size() <= 1) {
            new LoadVersions().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new GameVersionKeyListener(this));
        GameTypeFragment.placeUnderFilters(this, getArguments().getInt(ARG_TOP));
    }

    private void showVersions(String json) {
        versions.clear();
        // The all row is built through Gson from a JsonObject, with only id and verName set.
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("verName", context.getString(R.string.allGameVersion));
        versions.add(new Gson().fromJson(all, GameVersionItem.class));
        if (json != null) {
            // A kept string that Gson parses to null adds nothing, which leaves only the all row.
            List<GameVersionItem> list = new Gson().fromJson(json, new GameVersionTypeToken(this).getType());
            if (list != null) {
                versions.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the poster config once when no version list is kept yet.
     */
    private class LoadVersions extends AsyncTask<Void, Void, List<GameVersionItem>> {
        @Override
        protected List<GameVersionItem> doInBackground(Void... params) {
            return ContentApi.loadPoster().getGameVersion();
        }

        @Override
        protected void onPostExecute(List<GameVersionItem> list) {
            // A null list leaves both the store and the shown rows untouched.
            if (list != null) {
                String json = new Gson().toJson(list);
                // Saved even if the dialog has closed, so the next opening shows the list without
                // fetching.
                InfoStore.getInstance(context).putString("gameVersionList", json);
                if (isAdded()) {
                    showVersions(json);
                }
            }
        }
    }
}
