/*
 * Shows a paged list of invites with pull-to-refresh and load-more on scroll. Loader 0 is built
 * with the current page number. Its result goes through onLoadFinished and handleLoadResult into
 * showInvites, which replaces the list on page 1 and appends on later pages. The flags canLoad and
 * hasMore, and the page counter, decide whether a refresh or a load-more may start. Visitors never
 * start a loader and get an empty result straight away.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.FloatInviteAdapter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.loader.LoadFloatInvite;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FloatInviteFragment extends Fragment implements
        LoaderManager.LoaderCallbacks,
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.LoadListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    private FragmentInteractionListener listener;

    private FloatInviteAdapter adapter;
    private ListView listView;
    private TextView emptyText;
    private Context activity;
    RefreshLayout refreshLayout;

    /**
     * True when the last page came back full, with 20 or more items, so scrolling may ask for the
     * next page.
     */
    boolean hasMore;
    /**
     * Page the next loader is created with; on page 1 showInvites replaces the list, on higher
     * pages it appends.
     */
    int page = 1;
    /**
     * onRefresh sets this false while a first-page load runs and showInvites sets it back, so
     * refresh and load-more don't start over each other.
     */
    boolean canLoad = true;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<FloatInvite> invites = new ArrayList<FloatInvite>();
    private boolean refreshing = false;

    public FloatInviteFragment() {
    }

    private void setupList() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        adapter = new FloatInviteAdapter(activity, invites, R.layout.list_float_friend_share_item);

        // Adding the footer before setAdapter makes ListView wrap the adapter so a footer can be
        // shown later; it is removed at once so it stays hidden until loading.
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onLoad() {
        // A network type of 0 counts as offline; then, or while canLoad is false, both spinners
        // just stop.
        if (NetworkUtil.getNetworkType(activity) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else if (hasMore) {
            // Incremented before restartLoader because onCreateLoader reads page when it builds
            // the new loader, e.g. page 1 becomes 2 and that loader asks for page 2.
            page++;
            refreshLayout.setLoadText(true);
            if (InfoStore.getInstance(activity).isVisitor()) {
                showInvites(new ArrayList<FloatInvite>(), false, false);
            } else {
                getLoaderManager().restartLoader(0, null, FloatInviteFragment.this);
            }
        } else {
            refreshLayout.setLoadText(false);
            // With no more pages, the end-of-list text is shown and a FloatInviteRefreshTask for
            // this fragment is posted to run after 500 ms.
            refreshLayout.postDelayed(new FloatInviteRefreshTask(this), 500);
        }

    }

    /**
     * Expects a non-null list; 20 or more items set hasMore, e.g. 20 items mean more may follow
     * while 13 mark the last page.
     */
    public void handleLoadResult(Loader<List<FloatInvite>> loader, List<FloatInvite> data) {
        if (data.size() < 20) {
            showInvites(data, false, true);
        } else {
            showInvites(data, true, true);
        }
    }

    public void showInvites(List<FloatInvite> data, boolean more,boolean flag){

        // Flags are reset before the attachment check, so a result that arrives after detach still
        // unlocks refresh and load-more.
        canLoad = true;
        hasMore = more;
        refreshing = false;

        if (getActivity() == null) {
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
            return;
        }

        if (data == null || data.size() <= 0) {
            // An empty page 1 still clears the list; an empty later page leaves the rows already
            // shown.
            if (page == 1) invites.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) invites.clear();
            invites.addAll(data);
            adapter.notifyDataSetChanged();
        }

        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);

        if (invites.size() != 0) {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // Both the message and the list stay visible here; only the message text is added.
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.not_playmate_data));


        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        setupList();
        // Visitors get an empty result at once and see the empty message without any request.
        if (InfoStore.getInstance(activity).isVisitor()) {
            showInvites(new ArrayList<FloatInvite>(), false,false);
        } else {
            // initLoader reuses an existing loader 0 and its last result, for example after a
            // configuration change, instead of loading again.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public Loader<List<FloatInvite>> onCreateLoader(int id, Bundle args) {
        // The page number is read now, so a different page needs restartLoader to build a new
        // loader.
        return new LoadFloatInvite(activity, page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_float_invite, container, false);
        refreshLayout = (RefreshLayout) rootview.findViewById(R.id.refreshLayout);
        listView = (ListView) rootview.findViewById(R.id.lv);
        emptyText = (TextView) rootview.findViewById(R.id.tvLoad);
        return rootview;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (List<FloatInvite>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.getNetworkType(activity) == 0 || !canLoad || refreshing) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else {
            // Refresh goes back to page 1 so showInvites replaces the list; canLoad stays false
            // until that result arrives.
            page = 1;
            canLoad = false;
            if (InfoStore.getInstance(activity).isVisitor()) {
                showInvites(new ArrayList<FloatInvite>(), false,false);
            } else {
               getLoaderManager().restartLoader(0, null, this);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
       // Only the loader with id 1 is destroyed; loader 0, used for this list, is left untouched.
       getLoaderManager().destroyLoader(1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
