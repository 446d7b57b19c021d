/*
 * Uses loader 0 with a LoadHistoryInto that fetches from the server. The loader is restarted on
 * every refresh, so each pull replaces the old result. The loading flag is set in onRefresh and
 * cleared in onLoadFinished, which keeps refreshes from overlapping. onActivityCreated starts the
 * first refresh itself. Each result replaces the whole list the adapter is bound to.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.HistoryAdapter;
import com.dramevo.multiplayer.data.loader.LoadHistoryInto;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The players met in earlier games, those in a room first; a row joins his room. The list comes
 * from the server on every pull.
 */
public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<HistoryInto>>,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    /**
     * Bound to the adapter, so it is cleared and refilled in place, never replaced.
     */
    private final List<HistoryInto> histories = new ArrayList<>();
    private HistoryAdapter adapter;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyText;
    private boolean loading = false;

    public HistoryFragment() {
    }

    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        adapter = new HistoryAdapter(context, histories, R.layout.list_user_room_history_item);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // This first load starts without the spinner shown, since onRefresh only ever turns it
        // off.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Its tab may be chosen before the page has its view.
        if (!isAdded() || loading || NetworkUtil.getNetworkType(context) == 0) {
            // refreshLayout is null until onCreateView has run.
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // restartLoader, not initLoader, so a new LoadHistoryInto is built instead of the last
        // result being handed back.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<List<HistoryInto>> onCreateLoader(int id, Bundle args) {
        return new LoadHistoryInto(context, true);
    }

    @Override
    public void onLoadFinished(Loader<List<HistoryInto>> loader, List<HistoryInto> data) {
        // Reset first, so a new pull is possible even when the result is null or empty.
        loading = false;
        refreshLayout.setRefreshing(false);
        histories.clear();
        if (data != null) {
            histories.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // A null result counts as empty: the list is cleared and the empty text is shown.
        if (histories.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.not_data));
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<HistoryInto>> loader) {
    }
}
