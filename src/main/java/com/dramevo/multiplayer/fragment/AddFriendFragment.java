/*
 * Lists incoming friend requests with pull-to-refresh. Each refresh first fills the list from the
 * local RequestMessageDbManager table. It then asks WebApi for requests since a stored per-user
 * timestamp, handing this fragment to AddFriendMessagesCallback, which can call back into
 * saveMessages and refreshList. Views are bound in onCreateView. onActivityCreated builds the
 * adapter and the database manager before the first refresh, because refreshList needs both.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.FriendRequestAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onActivityCreated and used for the adapter, the network check and the WebApi call.
     */
    Context mContext;

    private String mParam1;
    private String mParam2;

    private FragmentInteractionListener mListener;

    private ListView mListView;
    RefreshLayout mRefreshLayout;
    private List<RequestMessage> mMessages;
    private FriendRequestAdapter mAdapter;

    private TextView mLoadingText;
    private RequestMessageDbManager mDbManager;

    /**
     * When true, onRefresh ignores the stored timestamp and requests everything.
     */
    boolean mFirstLoad = true;

    public AddFriendFragment() {
        // Required empty public constructor
    }

    public static AddFriendFragment newInstance(String param1, String param2) {
        AddFriendFragment fragment = new AddFriendFragment();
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
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_friend, container, false);
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        mListView = (ListView) view.findViewById(R.id.lv);
        mLoadingText = (TextView)view.findViewById(R.id.tvLoad);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initList();
        mDbManager = RequestMessageDbManager.getInstance(mContext);
        // The flag is cleared before the first onRefresh, so even the first request uses the
        // stored timestamp.
        mFirstLoad = false;
        onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initList() {
        // set color scheme
        mRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mMessages = new ArrayList<>();
        mAdapter = new FriendRequestAdapter(mContext, mMessages, R.layout.list_add_friend_layout);

        // set adapter for listView
        mListView.addFooterView(mRefreshLayout.getListViewFooter());
        // Adding the footer before setAdapter and removing it right after makes ListView wrap the
        // adapter in its header and footer wrapper. Older platform versions need that wrapper
        // before a footer can be added later.
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mRefreshLayout.getListViewFooter());

        mRefreshLayout.setOnRefreshListener(this);
    }

    public void refreshList() {
        // Reads only the first page of 20 newest requests from the local table.
        List<RequestMessage> list = mDbManager.showRequestMessages(1, 20);
        // The check comes after the query and before any view update or getString call, because
        // those need the fragment to be attached.
        if (isAdded() == false) {
            return;
        }
        // An empty result keeps the rows already shown instead of clearing them.
        if (list != null && list.size() > 0) {
            mMessages.clear();
            mMessages.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        if (mMessages.size() != 0) {
            mLoadingText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, the no-data text appears while the list stays visible.
            mLoadingText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mLoadingText.setText(getString(R.string.new_playmates_no_data));
        }
    }

    public void saveMessages(List<RequestMessage> list) {
        // Each message goes through addRequestMessage, which merges it with any stored request of
        // the same sender and receiver. It is skipped if the stored one is newer.
        for (RequestMessage message : list) {
            mDbManager.addRequestMessage(message);
        }
    }

    @Override
    public void onRefresh() {
        // Network type 0 stops the spinner and returns before even the local list is loaded.
        if (NetworkUtil.getNetworkType(mContext) == 0) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        refreshList();

        long userId = AccountCenter.NewInstance().getUserId();
        InfoStore infoStore = InfoStore.getInstance(mContext.getApplicationContext());
        // The timestamp key includes the user id, so each account on the device tracks its own. A
        // missing value reads as 0, which also sets refresh to true.
        long lastTime = infoStore.getLong("lastTimeNewMessageList" + userId, 0L);
        if (mFirstLoad)
            lastTime = 0;
        boolean refresh = lastTime == 0;
        WebApi.getFriendRequests(
                mContext,
                lastTime,
                new AddFriendMessagesCallback(this, refresh, userId));
    }
}
