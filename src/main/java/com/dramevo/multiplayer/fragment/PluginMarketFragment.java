/*
 * Shows one page of plugins in a list and reloads it when the user pulls down. The flow runs from
 * onCreate, which parses the arguments, to onCreateView, which finds the views, to
 * onActivityCreated, which builds the adapter and starts loader 0. The loader result comes back in
 * onLoadFinished, which refills the shared plugins list in place. A pull-to-refresh sets the
 * refresh flag and then restarts the loader, so the new LoadPlugins is built with that flag.
 */
package com.dramevo.multiplayer.fragment;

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

import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.CommonViewHolder;
import com.dramevo.multiplayer.data.loader.LoadPlugins;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin list of the market: the first page that LoadPlugins gives for one tab ("0" newest,
 * "1" most downloaded) and category; pulling down refreshes it from the server.
 */
public class PluginMarketFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<WebPluginsItem>>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Parsed from "param1"; stays 0 when the fragment has no arguments.
     */
    private int tabType;
    private String category;
    /**
     * Read only when onCreateLoader builds a loader; onRefresh sets it and onLoadFinished clears
     * it.
     */
    private boolean refresh = false;
    /**
     * The adapter holds this same list object, so results are copied into it rather than assigning
     * a new list.
     */
    private List<WebPluginsItem> plugins = new ArrayList<WebPluginsItem>();
    private CommonAdapter<WebPluginsItem> adapter;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyText;

    /**
     * param1 must be an integer string such as "1", because onCreate parses it into tabType.
     */
    public static PluginMarketFragment newInstance(String param1, String param2) {
        PluginMarketFragment fragment = new PluginMarketFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A null or non-numeric param1 makes Integer.parseInt throw here.
            tabType = Integer.parseInt(getArguments().getString("param1"));
            category = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_market, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView, after the list view exists and the activity is
        // available as the adapter's context.
        adapter = new CommonAdapter<WebPluginsItem>(getActivity(), plugins, R.layout.list_item_plugin) {
            @Override
            public void convert(CommonViewHolder holder, WebPluginsItem item) {
                ((TextView) holder.findView(R.id.tvName)).setText(item.getName());
                ((TextView) holder.findView(R.id.tvType)).setText(item.getType());
                ((TextView) holder.findView(R.id.tvSize)).setText(FileSizeFormatter.formatFileSize(mContext, item.getSize()));
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // LoaderManager reuses a surviving loader 0 and redelivers its data; only when none exists
        // does it call onCreateLoader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<WebPluginsItem>> onCreateLoader(int id, Bundle args) {
        // The refresh value is captured when the loader is created, so changing it later does not
        // affect a running loader.
        return new LoadPlugins(getActivity(), tabType, category, refresh);
    }

    @Override
    public void onLoadFinished(Loader<List<WebPluginsItem>> loader, List<WebPluginsItem> data) {
        // Cleared so a loader recreated later, for example by initLoader, does not force another
        // server refresh.
        refresh = false;
        refreshLayout.setRefreshing(false);
        // When data is null the list stays empty, and the empty text below becomes visible.
        plugins.clear();
        if (data != null) {
            plugins.addAll(data);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(plugins.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(getString(R.string.not_data));
    }

    @Override
    public void onLoaderReset(Loader<List<WebPluginsItem>> loader) {
    }

    @Override
    public void onRefresh() {
        // Must be set before restartLoader, because restarting calls onCreateLoader, which reads
        // the flag.
        refresh = true;
        getLoaderManager().restartLoader(0, null, this);
    }
}
