/*
 * Keeps one growing friends list and rebuilds a single adapter group from it after each load. A
 * pull resets page to 1 and restarts loader 0; reaching the list's end raises page and restarts
 * the same loader. onCreateLoader reads page to build the LoadFriend request. canLoad refuses new
 * loads while a refresh runs, and hasMore, taken from the size of the last page, decides whether
 * another page is asked for. onResume refreshes when the shared friend_data_changed flag was
 * raised.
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

import com.dramevo.multiplayer.adapter.FriendAdapter;
import com.dramevo.multiplayer.advert.ChatManager;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged friend list under a head row with the friend-request and conversation entries. Page 1 is
 * fetched from the server, later pages come from the cache it fills.
 */
public class FriendFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Friend>>,
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.LoadListener {

    private static final String ARG_USER_ID = "userId";
    private static final String ARG_IS_ME_FRIEND = "isMeFriend";
    private static final String ARG_HIDE_ACTIONS = "hideActions";

    private long userId;
    private boolean isMeFriend;
    private boolean hideActions;
    private Context context;
    private List<Friend> friends;
    private List<Group<Friend>> groups;
    private FriendAdapter adapter;
    private ListView listView;
    private TextView emptyText;

    /**
     * Page the next loader builds; 1 means a fresh list that clears friends when it lands.
     */
    int page = 1;
    boolean hasMore;
    /**
     * Cleared by onRefresh and set again by onLoadFinished, so pulls and end-of-list loads are
     * refused while a refresh is in flight.
     */
    boolean canLoad = true;
    RefreshLayout refreshLayout;

    public FriendFragment() {
        // Required empty public constructor
    }

    /**
     * userId and isMeFriend travel as strings and are parsed in onCreate; a userId that is null or
     * not a number makes Long.parseLong throw there.
     */
    public static FriendFragment newInstance(String userId, String isMeFriend, boolean hideActions) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_IS_ME_FRIEND, isMeFriend);
        args.putBoolean(ARG_HIDE_ACTIONS, hideActions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteractionListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = Long.parseLong(getArguments().getString(ARG_USER_ID));
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or other
            // text gives false.
            isMeFriend = Boolean.parseBoolean(getArguments().getString(ARG_IS_ME_FRIEND));
            hideActions = getArguments().getBoolean(ARG_HIDE_ACTIONS);
        }
        friends = new ArrayList<Friend>();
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
        groups = new ArrayList<Group<Friend>>();
        // The adapter is bound to this list, so slot 0 must exist before the first load replaces
        // it.
        groups.add(new Group<Friend>(""));
        adapter = new FriendAdapter(context, groups, R.layout.list_user_room_item, R.layout.list_friend_header, hideActions);
        // Older ListViews accept footers only if one was added before setAdapter, so the footer is
        // added and at once removed: the adapter gets wrapped, and no footer shows until loading.
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        if (isMeFriend) {
            // The chat names and pictures come from the user's own friend list.
            ChatManager.setFriends(friends);
        }
        // Later loads go through restartLoader, so onCreateLoader is called again and sees the
        // current page.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A friend was added or deleted on another screen.
        InfoStore store = InfoStore.getInstance(getActivity());
        if (store.getBoolean("friend_data_changed", false)) {
            store.putBoolean("friend_data_changed", false);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A network type of 0 (no connection), or a refresh already running, just stops both
        // spinners.
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        } else {
            page = 1;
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
            // Example: after a full page 1, page becomes 2 and onCreateLoader builds
            // LoadFriend(context, userId, false, 2).
            page++;
            refreshLayout.setLoadText(true);
            getLoaderManager().restartLoader(0, null, this);
        } else {
            refreshLayout.setLoadText(false);
            // With nothing left, the end text is shown and FriendRefreshTask runs half a second
            // later.
            refreshLayout.postDelayed(new FriendRefreshTask(this), 500);
        }
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(context, userId, page == 1, page);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        canLoad = true;
        // A page shorter than LoadFriend.PAGE_SIZE, or a null result, ends paging. A full page
        // keeps paging open even if the next page turns out empty.
        hasMore = data != null && data.size() >= LoadFriend.PAGE_SIZE;
        // Flags and spinners are reset before the isAdded check, so a load that ends after detach
        // still frees canLoad.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        if (!isAdded()) {
            return;
        }
        if (page == 1) {
            // Clearing only on page 1 makes a refresh replace the list, while later pages append
            // to it.
            friends.clear();
        }
        if (data != null) {
            friends.addAll(data);
        }
        // One group: its head row, then the friends.
        Group<Friend> group = new Group<Friend>("");
        // A new Group holding every loaded friend replaces slot 0 each time, instead of the old
        // group growing.
        group.addAll(friends);
        groups.set(0, group);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(getString(R.string.not_playmate_data));
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }
}
