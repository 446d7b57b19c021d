/*
 * Shows a paged follower list for a user, with pull-to-refresh and load-more on scroll. Three
 * string arguments are parsed in onCreate into a user id, a flag and an owner id. These, plus the
 * current page, build a LoadFollower as loader 0. Each result passes through handleLoadResult to
 * onListLoaded, which replaces the list on page 1 and appends on later pages. The flags canLoad
 * and hasMore, and the page counter, decide whether a refresh or a load-more may start.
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

import com.dramevo.multiplayer.adapter.FollowerAdapter;
import com.dramevo.multiplayer.data.loader.LoadFollower;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FollowerFragment extends Fragment implements
        LoaderManager.LoaderCallbacks,
        SwipeRefreshLayout.OnRefreshListener,
        ListPageCallback<Friend>,
        RefreshLayout.LoadListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified.
     */
    private List<Friend> friends;
    private String paramOne;
    private String paramTwo;
    private String paramThree;
    /**
     * userId, ownerId and flag are parsed from the arguments and passed on to LoadFollower.
     */
    private long userId;
    private long ownerId;
    private boolean flag;

    private FragmentInteractionListener listener;
    private ListView listView;

    private FollowerAdapter adapter;

    private TextView emptyText;
    private Context context;


    /**
     * True when the last page had 20 or more items, so scrolling may ask for the next page.
     */
    boolean hasMore;
    /**
     * Page the next loader asks for; onListLoaded clears the list only on page 1.
     */
    int page = 1;
    /**
     * onRefresh sets this false during a first-page load and onListLoaded sets it back, so refresh
     * and load-more don't overlap.
     */
    boolean canLoad = true;
    RefreshLayout refreshLayout;
    private boolean loading = false;


    public FollowerFragment() {
        // Required empty public constructor
    }

    public static FollowerFragment newInstance(String param1, String param2,String param3) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);


        adapter = new FollowerAdapter(context, friends, R.layout.list_user_room_item);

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
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else if (hasMore) {
            // Incremented before restartLoader because onCreateLoader reads page, e.g. page 2
            // becomes 3 and the new loader asks for page 3.
            page++;
            refreshLayout.setLoadText(true);
            getLoaderManager().restartLoader(0, null, FollowerFragment.this);
        } else {

            refreshLayout.setLoadText(false);
            // With no more pages, the end-of-list text is shown and a FollowerRefreshTask for this
            // fragment is posted to run after 500 ms.
            refreshLayout.postDelayed(new FollowerRefreshTask(this), 500);

        }
    }

    /**
     * Expects a non-null list; 20 or more items set hasMore, e.g. 20 mean more may follow while 8
     * mark the last page.
     */
    public void handleLoadResult(Loader<List<Friend>> loader, List<Friend> data) {
        if (data.size() < 20) {
            onListLoaded(data, false, true);
        } else {
            onListLoaded(data, true, true);
        }
    }

    @Override
    public void onListLoaded(List<Friend> data, boolean more, boolean success) {
        // Flags are reset before the attachment check, so a late result still unlocks refresh and
        // load-more.
        canLoad = true;
        hasMore = more;
        loading = false;

        if (getActivity() == null) {
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
            return;
        }

        // Page 1 replaces the items, even with none; later pages are appended.
        if (page == 1) friends.clear();
        if (data != null && data.size() > 0) {
            friends.addAll(data);
        }
        adapter.notifyDataSetChanged();

        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);

        // When the list is empty, the message and the list both stay visible; only the message
        // text changes.
        if (friends.size() != 0) {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.not_following_data));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setupList();
        // initLoader reuses an existing loader 0 and its last result instead of loading again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
            paramThree = getArguments().getString(ARG_PARAM3);
            // Long.parseLong throws NumberFormatException for a null or non-numeric argument, so
            // both ids must be decimal strings; parseBoolean gives true only for "true" in any
            // case.
            userId = Long.parseLong(paramOne);
            flag = Boolean.parseBoolean(paramTwo);
            ownerId = Long.parseLong(paramThree);
        }
        // Created here, before onActivityCreated builds the adapter on this same list.
        friends = new ArrayList<Friend>();
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // The page number is read when the loader is built, so a new page needs restartLoader.
        return new LoadFollower(context, flag, ownerId, userId, true, page);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_focus, container, false);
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
        handleLoadResult(loader, (List<Friend>) data);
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
        // Skipped when offline, while canLoad is false or while loading is set; in each case the
        // spinners just stop.
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad || loading) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else {
            // Refresh goes back to page 1 so onListLoaded replaces the list; canLoad stays false
            // until that result arrives.
            page = 1;
            canLoad = false;
            getLoaderManager().restartLoader(0, null, this);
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
}
