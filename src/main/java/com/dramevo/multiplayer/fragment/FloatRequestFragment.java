/*
 * Shows the user's friend requests, first from a local cache and then refreshed from the server.
 * onActivityCreated builds the list and adapter, obtains the cache manager and starts onRefresh.
 * onRefresh shows the cached rows, then asks WebApi for requests since the last query time stored
 * per user. It hands FloatRequestCallback this fragment, a full-fetch flag and the user id.
 * saveRequests writes the received messages into the cache.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.FloatRequestAdapter;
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

public class FloatRequestFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    private String paramTwo;

    private FragmentInteractionListener listener;
    private FloatRequestAdapter adapter;
    private ListView listView;
    private TextView emptyText;
    /**
     * Host activity set in onActivityCreated; every cache, network and store call here uses it.
     */
    Context context;

    /**
     * Backing list shared with the adapter and filled only from the cache in showLocalRequests.
     */
    private List<RequestMessage> requests;

    private RequestMessageDbManager dbManager;
    /**
     * When true, onRefresh ignores the stored time and asks from 0; onActivityCreated sets it
     * false before the first refresh, so the stored time is used from the start.
     */
    boolean firstLoad = true;
    RefreshLayout refreshLayout;

    public FloatRequestFragment() {
        // Required empty public constructor
    }

    private void setupList() {

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        requests = new ArrayList<RequestMessage>();
       adapter = new FloatRequestAdapter(context, requests, R.layout.list_float_friend_request_item);

        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());

        refreshLayout.setOnRefreshListener(this);

    }

    public void showLocalRequests() {
        // The cache is read before the attachment check; once the fragment is detached, nothing on
        // screen is touched.
        List<RequestMessage> messages = dbManager.showRequestMessages(1, 20);

        if (getActivity() == null) return;
        // An empty cache result leaves the current rows as they are rather than clearing them.
        if (messages != null && messages.size() > 0) {
            requests.clear();
            requests.addAll(messages);
            adapter.notifyDataSetChanged();
        }
        if (requests.size() != 0) {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.request_float_no_data));


        }
    }

    /**
     * Adds the messages to the cache; FloatRequestCallback has already emptied it for a full fetch.
     */
    public void saveRequests(List<RequestMessage> messages) {
        // Messages are added one at a time in list order; an empty list writes nothing.
        for (RequestMessage message : messages) {
            dbManager.addRequestMessage(message);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setupList();
        // Must be set before onRefresh, because onRefresh calls showLocalRequests, which reads it.
        dbManager = RequestMessageDbManager.getInstance(context);

        firstLoad = false;
        onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails the cast and is reported again
            // with a clearer message.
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A network type of 0 counts as offline: the spinner stops and not even the cached rows
        // are reloaded.
        if (NetworkUtil.getNetworkType(context) == 0) {
            refreshLayout.setRefreshing(false);
        } else {

            // Cached rows are shown first, so the list is filled before the server answers.
            showLocalRequests();

            long userId = AccountCenter.NewInstance().getUserId();

            // The last query time is stored per user under a key ending in the user id, e.g. user
            // 42 uses lastTimeNewMessageList42; a missing entry gives 0.
            long lastQueryTime = InfoStore.getInstance(context.getApplicationContext()).getLong("lastTimeNewMessageList" + userId, 0);
            if (firstLoad) lastQueryTime = 0;
            // flag is true only for a time of 0 and goes to the callback with the user id; any
            // stored time makes it false.
            boolean flag = lastQueryTime == 0;

            // Visitors skip the web request, see only the cache and have the spinner stopped here.
            if (InfoStore.getInstance(context).isVisitor()) {
                showLocalRequests();
                refreshLayout.setRefreshing(false);
            } else {
                WebApi.getFriendRequests(context, lastQueryTime, new FloatRequestCallback(this, flag, userId));
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
