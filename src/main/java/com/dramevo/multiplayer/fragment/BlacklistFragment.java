/*
 * Shows the user's blacklist as a paged list through one loader with id 0. onRefresh resets paging
 * to page 1 and sets autoRefresh. onLoad advances page when the last result was full.
 * onCreateLoader reads page and autoRefresh to build a LoadBlacklist, so both must be set before
 * each restartLoader. onLoadFinished replaces the list on page 1, appends for later pages, and
 * recomputes hasMore and canLoad. The host activity must implement FragmentInteractionListener, or
 * attaching fails.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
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

import com.dramevo.multiplayer.adapter.BlacklistAdapter;
import com.dramevo.multiplayer.data.loader.LoadBlacklist;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the players the user has blacklisted, each with a remove button. A pull refreshes
 * the local blacklist from the server; further pages come from the local blacklist.
 */
public class BlacklistFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Black>>,
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.LoadListener {

    private Context context;
    private List<Black> blacks;
    private BlacklistAdapter adapter;
    private ListView listView;
    private TextView emptyText;
    /**
     * Passed to LoadBlacklist. It is true only for loads started by a pull, and false on the first
     * load and on later pages.
     */
    private boolean autoRefresh;

    /**
     * 1-based page number given to the loader.
     */
    int page = 1;
    /**
     * True when the last result held at least LoadBlacklist.PAGE_SIZE rows, meaning another page
     * may exist.
     */
    boolean hasMore;
    /**
     * Cleared while a pull refresh is running, so further pulls or page loads are ignored until
     * onLoadFinished sets it again.
     */
    boolean canLoad = true;
    RefreshLayout refreshLayout;

    public BlacklistFragment() {
        // Required empty public constructor
    }

    public static BlacklistFragment newInstance(String param1, String param2) {
        BlacklistFragment fragment = new BlacklistFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked at attach time, so a wrong host fails immediately with a ClassCastException
        // instead of later.
        if (!(activity instanceof FragmentInteractionListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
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
        blacks = new ArrayList<Black>();
        adapter = new BlacklistAdapter(context, blacks, R.layout.list_add_friend_layout);
        // On older Android versions a ListView only accepts footers added before setAdapter.
        // Adding the footer and removing it again lets RefreshLayout show its loading footer
        // later.
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The first load uses page 1 and autoRefresh false.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onRefresh() {
        // When NetworkUtil reports type 0, or a refresh is still running, only the spinners are
        // stopped and no load starts.
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else {
            // Paging restarts at 1, so onLoadFinished clears the old rows before adding the new
            // ones.
            page = 1;
            autoRefresh = true;
            canLoad = false;
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onLoad() {
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else if (hasMore) {
            // After a full first page, for example, page becomes 2 and the result is appended.
            page++;
            autoRefresh = false;
            refreshLayout.setLoadText(true);
            getLoaderManager().restartLoader(0, null, this);
        } else {
            refreshLayout.setLoadText(false);
            // There is no further page, so the footer shows its no-more text and
            // BlacklistRefreshTask runs 500 ms later.
            refreshLayout.postDelayed(new BlacklistRefreshTask(this), 500);
        }
    }

    @Override
    public Loader<List<Black>> onCreateLoader(int id, Bundle args) {
        return new LoadBlacklist(context, autoRefresh, page);
    }

    @Override
    public void onLoadFinished(Loader<List<Black>> loader, List<Black> data) {
        canLoad = true;
        // A null or short result ends paging; only a result of at least PAGE_SIZE rows allows
        // another onLoad.
        hasMore = data != null && data.size() >= LoadBlacklist.PAGE_SIZE;
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        // The flags and spinners are reset before this check, so they stay consistent even if the
        // fragment was detached during the load.
        if (!isAdded()) {
            return;
        }
        // Page 1 replaces the list and later pages append, keeping the adapter's shared list in
        // load order.
        if (page == 1) {
            blacks.clear();
        }
        if (data != null) {
            blacks.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when no rows are left at all.
        emptyText.setVisibility(blacks.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(getString(R.string.blacklistEmpty));
    }

    @Override
    public void onLoaderReset(Loader<List<Black>> loader) {
    }
}
