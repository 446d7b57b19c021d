/*
 * Shows the newest twenty entries of the local visitor cache in a list with pull-to-refresh. Once
 * the activity is created, initData sets up the adapter over mData and starts a refresh. onRefresh
 * runs a LoadCache task only when a network is reported and no load is running. The task sends the
 * cached game ids to WebApi on a pool thread, writes each result back through CacheManage.update,
 * then reads the rows. onPostExecute refills mData in place, and the adapter was given that same
 * list object.
 */
package com.dramevo.visitor.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.adapter.CacheAdapter;
import com.dramevo.visitor.data.CacheManage;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CacheFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys for the two factory arguments, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.tvLoad)
    TextView tvLoad;
    private String mParam1;
    private String mParam2;
    private Context mContext;
    private CacheAdapter adapter;
    private List<VisitorCache> mData;
    private FragmentInteractionListener mListener;
    /**
     * False while a LoadCache task is running, and set back to true in onPostExecute.
     */
    private boolean canForceRefresh = true;

    public CacheFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CacheFragment.
     */
    public static CacheFragment newInstance(String param1, String param2) {
        CacheFragment fragment = new CacheFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the views bound in onCreateView and the mData list made in onCreate, so it runs from
     * onActivityCreated.
     */
    private void initData() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        adapter = new CacheAdapter(mContext, mData,
                R.layout.list_user_room_history_item);
        // The footer is added before setAdapter and removed at once, which leaves no footer
        // showing; older ListView versions only accept footers that were added before an adapter
        // was set.
        lv.addFooterView(refreshLayout.getListViewFooter());
        lv.setAdapter(adapter);
        lv.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        // Starts the first load straight away, without a pull gesture.
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host activity does not implement the listener, so attaching fails early.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host activity serves as the context for the cache, the network check and string
        // lookups.
        mContext = getActivity();
        mData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts a load only when attached, a network is reported and no load is running. In every
     * other case it only stops the spinner, so a pull gesture never leaves it spinning.
     */
    @Override
    public void onRefresh() {
        if (isAdded()) {
            // 0 means no network connection
            if (NetworkUtil.getNetworkType(mContext) != 0 && canForceRefresh) {
                // Cleared before the task starts, so a second pull during the load falls into the
                // branch that stops the spinner.
                canForceRefresh = false;
                // Runs on the shared thread pool instead of the serial default executor, so other
                // queued AsyncTasks do not hold it up.
                new LoadCache().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        } else {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the sync-then-read sequence off the main thread, and as an inner class it reaches the
     * fragment's fields directly.
     */
    private class LoadCache extends AsyncTask<Void, Void, List<VisitorCache>> {

        @Override
        protected List<VisitorCache> doInBackground(Void... params) {
            CacheManage cacheManage = CacheManage.getInstance(mContext);
            // The server lookup is skipped for an empty cache, where getCacheGameId would give an
            // empty id list.
            if (cacheManage.getCount() > 0) {
                // getCacheGameId marks the newest 20 rows offline before returning their ids, so
                // rows missing from the reply stay offline after this pass.
                List<VisitorCache> visitorCaches = WebApi.getVisitorCacheState(cacheManage.getCacheGameId());
                if (visitorCaches != null && visitorCaches.size() != 0) {
                    for (VisitorCache vc : visitorCaches) {
                        cacheManage.update(vc);
                    }
                }
            }
            // Reads after the updates so the list shows the fresh states, and runs even when the
            // lookup was skipped or returned nothing.
            return cacheManage.showHistoryInto(20);
        }

        @Override
        protected void onPostExecute(List<VisitorCache> list) {
            super.onPostExecute(list);
            // The fragment may be detached by the time the task ends; then results are dropped, and
            // the next refresh after it is attached again loads anew.
            canForceRefresh = true;
            if (isAdded()) {
                mData.clear();
                mData.addAll(list);
                adapter.notifyDataSetChanged();

                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                // With rows, the empty-state text is hidden; with none, it shows not_data while
                // the list stays visible as well.
                if (mData.size() != 0) {
                    tvLoad.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                } else {
                    tvLoad.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    tvLoad.setText(mContext.getString(R.string.not_data));
                }

            }
        }
    }

}
