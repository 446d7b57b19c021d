/*
 * Binds a RegionAdapter to a list that starts empty. The list is filled once LoadRegionList, run
 * on a pool thread, calls postDate, and the adapter then starts measuring ping. The adapter is
 * built with its flag set to true.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.RegionAdapter;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The server location screen: every region with its measured ping; a tap asks before it switches
 * the region, then the screen closes with result 520.
 */
public class LocalFragment extends Fragment implements DataPostCallback<List<Region>> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Bound to the adapter, so postDate refills it in place.
     */
    private final List<Region> regions = new ArrayList<>();
    private RegionAdapter adapter;
    private ListView listView;

    public LocalFragment() {
    }

    public static LocalFragment newInstance(String param1, String param2) {
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local, container, false);
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound before the load starts, so postDate finds it set.
        adapter = new RegionAdapter(getActivity(), regions, true, R.layout.list_local_item);
        listView.setAdapter(adapter);
        new LoadRegionList(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void postDate(List<Region> list) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (!isAdded()) {
            return;
        }
        regions.clear();
        regions.addAll(list);
        adapter.notifyDataSetChanged();
        // Pings start after notifyDataSetChanged, on the rows just shown.
        adapter.startPingTests();
    }
}
