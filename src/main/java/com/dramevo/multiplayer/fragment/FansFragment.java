/*
 * Lists the fans of a user chosen by the fragment arguments, in a pull-to-refresh list that
 * fetches further pages on reaching the bottom. onCreate parses the three string arguments into
 * userId, showAll and targetId, which onCreateLoader passes to LoadFans along with the current
 * page. onLoadFinished sends each result through onFansLoaded to onListLoaded, which merges it
 * into the fans list behind FansAdapter. page, canLoad and hasMore are shared by onRefresh, onLoad
 * and onListLoaded to choose between replacing and appending and to block requests while a refresh
 * is pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.FansAdapter;
import com.dramevo.multiplayer.data.loader.LoadFans;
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

public class FansFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, ListPageCallback<Friend>, RefreshLayout.LoadListener {
    // TODO: Rename parameter arguments, choose names that match
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * One-based page read by onCreateLoader; while it is 1 the next result replaces the list.
     */
    int page = 1;
    /**
     * Cleared by onRefresh and set again by onListLoaded, so load-more requests are refused while
     * a refresh is pending.
     */
    boolean canLoad = true;
    boolean hasMore;

    /**
     * Created in onCreate so that the adapter built in setupListView wraps this same list, which
     * onListLoaded then edits in place.
     */
    private List<Friend> fans;
    // TODO: Rename and change types of parameters
    private String firstParam;
    private String secondParam;
    private String thirdParam;

    private Context context;
    private RelativeLayout addFriendLayout;
    private FragmentInteractionListener activityListener;
   RefreshLayout refreshLayout;
    private ListView listView;

    private FansAdapter fansAdapter;
    private TextView emptyText;
    private ListPageCallback<Friend> dataCallback;
    private long userId;
    private long targetId;
    private boolean showAll;

    /**
     * Checked by onRefresh and cleared again when a result arrives.
     */
    private boolean isLoading =false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param firstParam  Parameter 1.
     * @param secondParam Parameter 2.
     * @param thirdParam  Parameter 3.
     * @return A new instance of fragment FansFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FansFragment newInstance(String firstParam, String secondParam, String thirdParam) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, firstParam);
        args.putString(ARG_PARAM2, secondParam);
        args.putString(ARG_PARAM3, thirdParam);
        fragment.setArguments(args);
        return fragment;
    }

    public FansFragment() {
        // Required empty public constructor
    }

    /**
     * Needs the views from onCreateView and the list from onCreate. The footer is added before
     * setAdapter and removed right after so the ListView wraps its adapter and can take a footer
     * later.
     */
    private void setupListView() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        fansAdapter = new FansAdapter(context, fans, R.layout.list_user_room_item);
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(fansAdapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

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
                refreshLayout.postDelayed(new FansRefreshTask(this), 500);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Treats 20 entries as a full page: 20 or more sets hasMore so scrolling asks for the next
     * page, while 12 clears it.
     */
    public void onFansLoaded(Loader<List<Friend>> loader ,List<Friend> entity) {
        if (entity.size() < 20) onListLoaded(entity, false, false);
        else onListLoaded(entity, true, false);

    }

    @Override
    public void onListLoaded(List<Friend> objects, boolean hasMore, boolean hasError) {
        canLoad = true;
        this.hasMore = hasMore;
        isLoading = false;
        if (getActivity() != null) {
            // Page 1 replaces the fans, even with none; later pages are appended.
            if (page == 1) fans.clear();
            if (objects != null && objects.size() > 0) {
                fans.addAll(objects);  //追加数据
            }
            fansAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);

            if (fans.size() != 0) {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.not_follower_data));
            }

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // context is set before setupListView and initLoader, which both use it; the adapter then
        // exists before the first result can arrive.
        dataCallback = this;
        setupListView();
        getLoaderManager().initLoader(0, null, this);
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
           thirdParam = getArguments().getString(ARG_PARAM3);
            // Only runs when arguments exist; a non-numeric first or third argument throws
            // NumberFormatException here.
            userId = Long.parseLong(firstParam);
            showAll = Boolean.parseBoolean(secondParam);
            targetId = Long.parseLong(thirdParam);
        }
        fans = new ArrayList<Friend>();
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // page is captured when the loader is built, so callers change it before restartLoader.
        return new LoadFans(context,showAll,targetId,userId,true,page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        addFriendLayout = (RelativeLayout) view.findViewById(R.id.rlAddFriend);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast: LoadFans results are List<Friend>.
        onFansLoaded(loader, (List<Friend>) data);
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
            getLoaderManager().restartLoader(0, null, this);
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
