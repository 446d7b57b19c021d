/*
 * Lists downloadable skins for one category and keyword, with pull-to-refresh and paged loading at
 * the bottom of the list. The first page comes from a LoadSkins loader started in
 * onActivityCreated. Refreshes and later pages come from LoadMoreSkins tasks that report back
 * through onListLoaded. The page, hasMore, canLoad and isLoading fields coordinate these paths:
 * page 1 replaces the list and higher pages append to it. The TripleStringCallback method onResult
 * queues skin downloads with the system DownloadManager. A content observer on DownloadTracker's
 * URI and a receiver for unzip broadcasts redraw the adapter as downloads change.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.WebSkinAdapter;
import com.dramevo.multiplayer.data.loader.LoadMoreSkins;
import com.dramevo.multiplayer.data.loader.LoadSkins;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.interfaces.TripleStringCallback;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SkinMarketFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, ListPageCallback<WebSkinItem>, TripleStringCallback, RefreshLayout.LoadListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * hasMore holds whether the last result may have a next page. canLoad is false while a refresh
     * task is in flight and true again once onListLoaded runs.
     */
    boolean hasMore, canLoad = true;
    /**
     * Checked only by onRefresh and reset in onListLoaded.
     */
    private boolean isLoading = false;
    /**
     * Parsed from param1. Category 0 is the only one where an unzip-success broadcast starts
     * SkinLoadRunnable.
     */
    private int categoryId;
    private String keyword;
    private String argParam1;
    private String argParam2;
    private MarketContentObserver observer;
    private DownloadTracker downloadTracker;
    private ListView listView;
    Context context;
    private DownloadCompleteReceiver receiver;
    DownloadManager downloadManager;
    private TextView emptyText;
    private List<WebSkinItem> skins;
    private WebSkinAdapter adapter;
    private ListPageCallback<WebSkinItem> loadCallback;
    private FragmentInteractionListener listener;
    RefreshLayout refreshLayout;
    /**
     * Page of the most recent request. A value of 1 makes the next result replace the list instead
     * of appending.
     */
    int page = 1;
    private RefreshHandler handler;

    public static SkinMarketFragment newInstance(String param1, String param2) {
        SkinMarketFragment fragment = new SkinMarketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SkinMarketFragment() {
        // Required empty public constructor
    }

    /**
     * Adding the footer before setAdapter and removing it right after makes ListView wrap the
     * adapter in a footer-aware one. This lets the footer be added again later; older platform
     * versions do not support addFooterView after setAdapter.
     */
    private void setupListView() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        handler = new RefreshHandler();
        // The adapter shares the skins list, so changes to skins followed by notifyDataSetChanged
        // appear in the list.
        adapter = new WebSkinAdapter(skins,context, categoryId,downloadManager,downloadTracker);
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        adapter.setListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onResult(final String url, final String name, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.not_wifi))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.continue_to),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Takes the text after the last slash: a url ending in
                                // /skins/steve.png gives steve.png. With no slash, lastIndexOf
                                // returns -1 and the whole url is used.
                                String fileName = url.substring(url.lastIndexOf("/") +1);
                                InfoStore infoStore = InfoStore.getInstance(context);
                                DownloadManager.Request r = new DownloadManager.Request(Uri.parse(CommonUtil.replaceEncoded(url,fileName)));

                                // The file is saved as <id>.png in the public Downloads directory,
                                // whatever the url's own file name is.
                                r.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, id + ".png");
                                r.setTitle(name);
                                r.setDescription(name);
                                r.setVisibleInDownloadsUi(false);
                                r.setMimeType("Image/png");
                                // Both wifi and mobile are allowed, since the user has just
                                // confirmed a download without wifi.
                                r.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                long enqueueId =  downloadManager.enqueue(r);
                                // Stores lookups both ways: skinInfo+name to id+name, id+name to
                                // the enqueue id, the enqueue id to the numeric skin id, plus the
                                // type "skin" and the name under keys built from the enqueue id.
                                // id must be numeric, because Long.valueOf throws on other text,
                                // after the download is already queued.
                                infoStore.putString("skinInfo"+name,id+name);
                                infoStore.putLong(id+name,enqueueId);
                                infoStore.putLong(enqueueId+"",Long.valueOf(id));
                                infoStore.putString("download_type_" + enqueueId,"skin");
                                infoStore.putString("skin_download_" + enqueueId, name);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onListLoaded(List<WebSkinItem> skins1, boolean other, boolean loadMore) {
        // Flags are reset before the isAdded check, so a result that arrives after detach still
        // unlocks later loads.
        canLoad = true;
        hasMore = other;
        isLoading = false;
        if (isAdded()) {
            if (skins1 != null && skins1.size() > 0) {
                // On page 1 the list is replaced; later pages append. A refresh returning 20 items
                // clears the list and adds 20; page 2 then adds its items after them.
                if (this.page == 1 ) {
                    skins.clear();
                }
                skins.addAll(skins1);
                adapter.notifyDataSetChanged();

            } else {
                // An empty page 1 empties the list. An empty later page leaves the list as it was.
                if (this.page == 1) {
                    skins.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            // When nothing is left, the not_data text shows and the list also stays visible.
            if (skins.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.not_data));

            } else {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when the fragment is not added, so the spinner always stops.
        if (loadMore) {

            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends message 0 to RefreshHandler, so the redraw happens on the handler's thread. Skipped
     * while the adapter is missing or empty.
     */
    public void notifyAdapter() {
        if(adapter!=null&&adapter.getCount()>0){
            handler.sendMessage(handler.obtainMessage(0, 0, 0, 0));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        loadCallback = this;
        downloadManager = (DownloadManager) context.
                getSystemService(Context.DOWNLOAD_SERVICE);
        downloadTracker =new DownloadTracker(downloadManager);
        handler = new RefreshHandler();
        observer=new MarketContentObserver();
        // The observer watches DownloadTracker.CONTENT_URI and its descendants. onDestroy
        // unregisters it.
        context.getContentResolver().registerContentObserver(DownloadTracker.CONTENT_URI,true,observer);
        setupListView();
        // Loader id 0. Its result reaches onLoadFinished, which routes it to onSkinsLoaded.
        getLoaderManager().initLoader(0, null, this);

        // The null check keeps the receiver from being registered twice. onDestroy unregisters it
        // and clears the field.
        if (receiver == null){
            receiver = new DownloadCompleteReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("Tools_Un_Zip_Successful");
            filter.addAction("Tools_Un_Zip_Failure");
            context.registerReceiver(receiver, filter);
        }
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
            // param1 must be an integer string, or Integer.parseInt throws. param2 becomes the
            // search keyword.
            categoryId = Integer.parseInt(argParam1);
            keyword = argParam2;
        }
        // Created here, before onActivityCreated hands it to the adapter.
        skins = new ArrayList<>();
    }

    @Override
    public Loader<List<WebSkinItem>> onCreateLoader(int id,
                                                    Bundle args) {
        return new LoadSkins(context, categoryId, keyword, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map_market, container,
                false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(observer!=null)
            context.getContentResolver().unregisterContentObserver(observer);

        if(receiver != null){
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader arg0, Object arg1) {
        // Forces page 1, so a loader result always replaces the list.
        page = 1;
        onSkinsLoaded(arg0, (List<WebSkinItem>) arg1);
    }

    @Override
    public void onLoaderReset(Loader arg0) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A result of 20 or more items sets hasMore; fewer than 20 means no further page. For example,
     * 20 gives true and 19 gives false. loadMore is false, so the pull-to-refresh spinner is the
     * one that stops.
     */
    public void onSkinsLoaded(Loader<List<WebSkinItem>> arg0,
                              List<WebSkinItem> skins1) {
        if (skins1.size() < 20) {
            onListLoaded(skins1, false, false);
        } else {
            onListLoaded(skins1, true, false);
        }
    }


    class DownloadCompleteReceiver extends BroadcastReceiver {
        final SkinMarketFragment skinMarketFragment = SkinMarketFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Success is handled only in category 0. The download id from the extras goes to
            // SkinLoadRunnable on a new thread.
            if (action.equals("Tools_Un_Zip_Successful") && categoryId==0) {
                adapter.notifyDataSetChanged();
                CommonUtil.showToastText(SkinMarketFragment.this.context, getString(R.string.download_successful));
                Long downloadId = intent.getExtras().getLong("downloadId");
                new Thread(new SkinLoadRunnable(this,downloadId)).start();
            }

            // Failure is reported in every category, and the list is redrawn.
            if (action.equals("Tools_Un_Zip_Failure")) {
                adapter.notifyDataSetChanged();
                CommonUtil.showToastText(SkinMarketFragment.this.context, getString(R.string.download_failure));
            }
        }
    }

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // obj must be an Integer, or the cast throws; notifyAdapter sends 0.
                    int index = (Integer) msg.obj;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each change to the download data calls notifyAdapter, which batches the redraw through the
     * handler.
     */
    class MarketContentObserver extends ContentObserver {

        public MarketContentObserver() {
            // Delivers onChange through handler, so handler must be created before this observer;
            // onActivityCreated keeps that order.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            notifyAdapter();
        }
    }

    @Override
    public void onLoad() {
        // Needs a network type other than 0 and no refresh in flight. Otherwise both spinners
        // stop.
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad) {
            if (hasMore) {
                // Moves to the next page before the request, so onListLoaded appends because page
                // is above 1.
                page++;
                refreshLayout.setLoadText(true);
                new LoadMoreSkins(context, keyword, categoryId, page, false, loadCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                refreshLayout.setLoadText(false);
                // With no more pages, shows the end text and stops the loading footer after 500 ms
                // through StopLoadingRunnable.
                refreshLayout.postDelayed(new StopLoadingRunnable(this), 500L);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        // Needs a network, no refresh in flight and no load flagged. Resetting page to 1 makes the
        // result replace the list, and canLoad stays false until onListLoaded.
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad && !isLoading) {
            page = 1;
            canLoad = false;
            new LoadMoreSkins(context, keyword, categoryId, page, true, loadCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

}
