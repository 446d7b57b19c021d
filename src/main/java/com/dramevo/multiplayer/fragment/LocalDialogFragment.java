/*
 * Loads the region list on a pool thread through LoadRegionList, which reports back through
 * postDate. The rows are then replaced and the adapter starts its ping tests. The OK button reads
 * AreaManager's area id, so until some region is stored the tap does nothing. After dismissing, OK
 * sends "NewGameFragmentId" to the host activity when that activity implements
 * FragmentInteractionListener.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dramevo.multiplayer.adapter.RegionAdapter;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.Region;
import com.sandboxol.game.manager.AreaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a player without a region to choose one before the room list loads. A tap picks a region at
 * once; when the pings end the fastest is picked if none was. Back cannot close it; OK closes it
 * once a region is chosen and lets the host load the rooms.
 */
public class LocalDialogFragment extends DialogFragment implements DataPostCallback<List<Region>> {
    private final List<Region> regions = new ArrayList<>();
    private RegionAdapter adapter;
    private ListView listView;

    public LocalDialogFragment() {
    }

    public static LocalDialogFragment newInstance() {
        return new LocalDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialogMinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_local, container, false);
        listView = (ListView) view.findViewById(R.id.lv);
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An area id of 0 counts as no region chosen.
                if (AreaManager.getInstance(getActivity()).getAreaId() != 0) {
                    dismiss();
                    if (getActivity() instanceof FragmentInteractionListener) {
                        ((FragmentInteractionListener) getActivity()).onFragmentInteraction("NewGameFragmentId");
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new LocalDialogKeyListener(this));
        // RegionAdapter gets false here, while LocalFragment passes true.
        adapter = new RegionAdapter(getActivity(), regions, false, R.layout.list_local_item);
        listView.setAdapter(adapter);
        // The load starts only after the adapter is bound, so postDate always finds one.
        new LoadRegionList(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void postDate(List<Region> list) {
        // The load can end after the dialog is gone; the result is then dropped.
        if (!isAdded()) {
            return;
        }
        // Rows are replaced, not merged. Pings start only after the adapter has been told, so the
        // tests run on the new rows.
        regions.clear();
        regions.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.startPingTests();
    }
}
