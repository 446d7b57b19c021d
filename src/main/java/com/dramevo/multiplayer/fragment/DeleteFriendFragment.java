/*
 * Shows the signed-in user's friends in a pull-to-refresh list that fetches further pages when the
 * bottom is reached, and hands each row click to DeleteFriendItemClickListener. A LoadFriend
 * loader built in onCreateLoader fetches the page held in the page field for the current account.
 * onLoadFinished passes the result through onFriendsLoaded to onListLoaded, which merges it into
 * the friends list behind the adapter. onRefresh resets page to 1 and onLoad increments it, so
 * this shared field decides whether a result replaces the list or extends it. canLoad and hasMore
 * decide whether a further request is made.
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

import com.dramevo.multiplayer.adapter.DeleteFriendAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link FragmentInteractionListener}
 * interface.
 */

public class DeleteFriendFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, ListPageCallback<Friend>, RefreshLayout.LoadListener {
    // TODO: Rename parameter arguments, choose names that match
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * One-based page number read by onCreateLoader; while it is 1 the next result replaces the
     * list instead of being appended.
     */
    int page = 1;
    /**
     * Cleared by onRefresh and set again by onListLoaded, so a load-more request made while a
     * refresh is pending only stops the indicators.
     */
    boolean canLoad = true;
    /**
     * Set by onListLoaded from the size of the last page; onLoad only asks for another page while
     * it is true.
     */
    boolean hasMore;
    private List<Friend> friends;

    // TODO: Rename and change types of parameters
    private String firstParam;
    private String secondParam;

    Context context;
    private FragmentInteractionListener activityListener;
 RefreshLayout refreshLayout;
    private ListView listView;

    private DeleteFriendAdapter friendAdapter;
    private TextView emptyText;
    private ListPageCallback<Friend> dataCallback;

    /**
     * Checked by onRefresh before starting a reload and cleared again when a result arrives.
     */
    private boolean isLoading =false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param firstParam  Parameter 1.
     * @param secondParam Parameter 2.
     * @return A new instance of fragment DeleteFriendFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static DeleteFriendFragment newInstance(String firstParam, String secondParam) {
        DeleteFriendFragment fragment = new DeleteFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, firstParam);
        args.putString(ARG_PARAM2, secondParam);
        fragment.setArguments(args);
        return fragment;
    }

    public DeleteFriendFragment() {
        // Required empty public constructor
    }

    /**
     * Needs the views bound in onCreateView; the adapter wraps a new empty friends list that
     * onListLoaded later fills in place.
     */
    private void setupListView() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        friends = new ArrayList<Friend>();
        friendAdapter = new DeleteFriendAdapter(context, friends, R.layout.list_add_friend_layout);
        // Adding the footer before setAdapter and removing it straight after makes the ListView
        // wrap its adapter for footers, which older platform versions require before a footer can
        // be added once an adapter is set.
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(friendAdapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView.setOnItemClickListener(new DeleteFriendItemClickListener(DeleteFriendFragment.this));
    }

    @Override
    public void onLoad() {
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad) {
            if (hasMore) {
                page++;
                refreshLayout.setLoadText(true);
                getLoaderManager().restartLoader(0, null, this);
            } else {
                refreshLayout.setLoadText(false);
                refreshLayout.postDelayed(new DeleteFriendRefreshTask(this), 500);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Treats 20 entries as a full page: a result of 20 or more sets hasMore, so another page is
     * requested on the next scroll; a result of 7 clears it.
     */
    public void onFriendsLoaded(Loader<List<Friend>> loader , List<Friend> entity) {

        if (entity.size() < 20) onListLoaded(entity, false, false);
        else onListLoaded(entity, true, false);

    }

    @Override
    public void onListLoaded(List<Friend> objects, boolean hasMore, boolean hasError) {
        canLoad = true;
        this.hasMore = hasMore;
        isLoading = false;
        // getString and the views need the fragment to be attached, so a result delivered after
        // detach only updates the paging flags.
        if (isAdded()) {
            if (objects != null && objects.size() > 0) {

                if (page == 1) {
                    friends.clear();
                }
                friends.addAll(objects);  //追加数据
                friendAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    friends.clear();
                    friendAdapter.notifyDataSetChanged();
                }

            }

            if (friends.size() != 0) {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.not_playmate_data));
            }
        }
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initLoader, because onCreateLoader passes it to LoadFriend.
        context = getActivity();
        dataCallback = this;
        getLoaderManager().initLoader(0, null, this);
        setupListView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            activityListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // page is read only when the loader is created, which is why onLoad and onRefresh change
        // it before calling restartLoader.
        return new LoadFriend(context, AccountCenter.NewInstance().getUserId(), false, page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast: the loaders created here return List<Friend>.
        onFriendsLoaded(loader, (List<Friend>) data);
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
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad && !isLoading) {
            page = 1;
            canLoad = false;
            getLoaderManager().restartLoader(1, null, this);
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
