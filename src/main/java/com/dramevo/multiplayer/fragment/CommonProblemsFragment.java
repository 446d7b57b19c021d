/*
 * Lists the FAQ entries returned by LoadProblems through one loader with id 0. The refresh flag is
 * false for the first load and is set true before each pull, so onCreateLoader passes it to the
 * new loader. Each result replaces the whole list in place. Paging is not used: onLoad only shows
 * the no-more text and posts CommonProblemsRefreshTask after 500 ms.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.CommonProblemsAdapter;
import com.dramevo.multiplayer.data.loader.LoadProblems;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ list: the cached questions and answers, fetched again on a pull to refresh.
 */
public class CommonProblemsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<CommonProblems>>,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.LoadListener {

    RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * The adapter holds this same list, so results are copied into it in place and announced with
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private final List<CommonProblems> problems = new ArrayList<>();
    private CommonProblemsAdapter adapter;
    /**
     * False for the initial load; the first pull sets it to true and nothing resets it.
     */
    private boolean refresh;

    public static CommonProblemsFragment newInstance(String param1, String param2) {
        CommonProblemsFragment fragment = new CommonProblemsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_problems, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CommonProblemsAdapter(getActivity(), problems, R.layout.list_common_problems_item);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The first load runs with refresh still false.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onRefresh() {
        // Must be set before restartLoader because onCreateLoader reads it when building the new
        // loader.
        refresh = true;
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * The loader keeps one page, so there is never more to load.
     */
    @Override
    public void onLoad() {
        refreshLayout.setLoadText(false);
        // The 500 ms delay lets the no-more text show before the task runs.
        refreshLayout.postDelayed(new CommonProblemsRefreshTask(this), 500);
    }

    @Override
    public Loader<List<CommonProblems>> onCreateLoader(int id, Bundle args) {
        return new LoadProblems(getActivity(), refresh);
    }

    @Override
    public void onLoadFinished(Loader<List<CommonProblems>> loader, List<CommonProblems> data) {
        // A null result leaves the list empty rather than keeping old entries.
        problems.clear();
        if (data != null) {
            problems.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Only the pull spinner is stopped here; the load footer is handled by the posted task.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<List<CommonProblems>> loader) {
    }
}
