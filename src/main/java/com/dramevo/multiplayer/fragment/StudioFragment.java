/*
 * Shows grouped studio entries of one type (param1, map by default) through an adapter with group
 * and item rows, loaded by a LoadStudio loader. onActivityCreated starts the loader with
 * isRefreshing false, and each finished load replaces the groups and redraws the list.
 * Pull-to-refresh, and a time check after each load, restart the loader with isRefreshing true.
 * onCreateLoader passes that flag to LoadStudio, and onGroupsLoaded clears it.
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

import com.dramevo.multiplayer.adapter.StudioAdapter;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.loader.LoadStudio;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class StudioFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView listView;
    private TextView emptyText;
    /**
     * Overwritten by param1 whenever arguments exist, even when param1 is missing and getString
     * returns null.
     */
    String studioType = "map";
    private List<Group<Studio>> groups;
    StudioAdapter adapter;
    Context context;
    private String argParam1;
    private String argParam2;
    private RefreshLayout refreshLayout;
    private FragmentInteractionListener listener;
    /**
     * Read by onCreateLoader. Set true just before a restart and false again on every result.
     */
    private boolean isRefreshing = false;

    public static StudioFragment newInstance(String param1, String param2) {
        StudioFragment fragment = new StudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudioFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the same add-then-remove footer step as the skin list, so the list can show a footer
     * later. Item clicks go to StudioItemClickListener.
     */
    private void setupListView() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        // The adapter gets the item and group row layouts and shares the groups list, so
        // onGroupsLoaded's edits appear after notifyDataSetChanged.
        adapter = new StudioAdapter(context,groups,R.layout.list_item_studio,R.layout.list_group_item);
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new StudioItemClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setupListView();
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
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
            studioType = argParam1;
        }
        // Created before onActivityCreated hands it to the adapter.
        groups = new ArrayList<Group<Studio>>();
    }

    @Override
    public Loader<List<Group<Studio>>> onCreateLoader(int arg0, Bundle arg1) {

        // The flag gives the loader whether this load was requested as a refresh.
        return new LoadStudio(context,isRefreshing,studioType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_studio, container, false);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader arg0, Object arg1) {
        onGroupsLoaded(arg0, (List<Group<Studio>>) arg1);
    }

    @Override
    public void onLoaderReset(Loader arg0) {

    }

    public void onGroupsLoaded(Loader<List<Group<Studio>>> loaders,
                               List<Group<Studio>> groups1) {
        // Cleared first, so any later loader creation starts as a normal load unless a refresh
        // sets it again.
        isRefreshing = false;
        // A non-empty result replaces the groups. A null or empty result keeps the old groups but
        // hides the list and shows not_data.
        if (groups1 != null && groups1.size() != 0) {
            groups.clear();
            groups.addAll(groups1);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.not_data));
        }
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // reload from the server when the last automatic refresh is older than three hours
        if (System.currentTimeMillis() - InfoStore.getInstance(context).getLong("autoRefreshStudio",0L)  > 10800000L) {
            // The stored time defaults to 0, so the first load always triggers one reload. The new
            // timestamp is stored after the restart, so when that reload finishes here the
            // difference is small and no further reload starts.
            isRefreshing = true;
            getLoaderManager().restartLoader(0, null, this);
            InfoStore.getInstance(context).putLong("autoRefreshStudio",System.currentTimeMillis());
        }
    }

    @Override
    public void onRefresh() {
        // Restarting rebuilds the loader through onCreateLoader, which now passes true. The
        // spinner stops in onGroupsLoaded.
        isRefreshing = true;
        getLoaderManager().restartLoader(0, null, this);
    }
}
