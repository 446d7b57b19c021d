/*
 * Shows a paged, pull-to-refresh list of downloadable maps for one category or search keyword, and
 * downloads a chosen map through the system DownloadManager. The first page comes from a
 * LoaderManager loader; refreshes and further pages come from LoadMoreMaps tasks, and both paths
 * end in onListLoaded, which merges results into the maps list that the adapter shares. The flags
 * page, hasMore and canLoad tie these together: canLoad blocks a new request until the last one
 * reports back. A ContentObserver on the download table and a broadcast receiver for unzip results
 * both redraw the list, and a successful unzip records the map in the local tools database using
 * ids that onResult stored in InfoStore.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.MapListAdapter;
import com.dramevo.multiplayer.data.loader.LoadMaps;
import com.dramevo.multiplayer.data.loader.LoadMoreMaps;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.interfaces.TripleStringCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.DownloadTracker;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.List;

public class MapMarketFragment extends Fragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, ListPageCallback<WebMapItem>, TripleStringCallback, RefreshLayout.LoadListener
{
    private String categoryIdText;
    private String searchText;
    private int categoryId;
    private String searchKeyword;
    private List<WebMapItem> maps;
    RefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyText;
    Context context;
    DownloadManager downloadManager;
    private FragmentInteractionListener listener;
    private MapListAdapter mapAdapter;
    private UiHandler uiHandler;
    private DownloadObserver downloadObserver;
    private DownloadTracker downloadHelper;
    private UnzipReceiver unzipReceiver;
    private ListPageCallback<WebMapItem> loadCallback;
    private CacheManager toolsDatabase;
    int page = 1;
    boolean hasMore;
    boolean canLoad = true;
    private boolean loading = false;

    /**
     * Redraws the list on the thread whose looper was current when it was built, which is the main
     * thread here, so observer callbacks can ask for a redraw without touching views themselves.
     */
    private class UiHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // refreshList always sends an Integer 0 as obj, so this unboxing cast does not
                    // throw.
                    int firstVisPos = (int) msg.obj;
                    mapAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Registered in onActivityCreated on DownloadTracker.CONTENT_URI with descendants, so any
     * change to a tracked download row triggers a list redraw.
     */
    class DownloadObserver extends ContentObserver
    {
        public DownloadObserver()
        {
            // Passing uiHandler makes onChange run on that handler's thread, so uiHandler must
            // already be built when this constructor runs.
            super(uiHandler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
            refreshList();
        }
    }

    /**
     * param1 must be a decimal integer string, because onCreate parses it into categoryId; param2
     * becomes the search keyword.
     */
    public static MapMarketFragment newInstance(String param1, String param2)
    {
        MapMarketFragment fragment = new MapMarketFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    class UnzipReceiver extends BroadcastReceiver
    {
        /**
         * Holds the enclosing fragment so it can be handed to MapIdReporter along with the
         * receiver.
         */
        final MapMarketFragment outer = MapMarketFragment.this;

        private UnzipReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Success is handled only in category 0; failure below is handled in every category.
            if (action.equals("Tools_Un_Zip_Successful") && categoryId == 0)
            {
                mapAdapter.notifyDataSetChanged();
                CommonUtil.showToastText(MapMarketFragment.this.context, getString(R.string.download_successful));
                Bundle bundle = intent.getExtras();
                // Bundle.getLong returns 0 when the extra is missing, so the lookups below then
                // use the key "0".
                final Long downloadId = bundle.getLong("downloadId");
                new Thread(new MapIdReporter(this, downloadId)).start();
                // The key is the download id as text, and its value is the map id that onResult
                // stored with Long.valueOf(fileName); -1 is used when nothing was stored for that
                // id.
                WebMapItem item = toolsDatabase.loadWebMapItem(InfoStore.getInstance(context).getLong(downloadId + "", -1L));
                if (item != null)
                {
                    saveDownloadedItem(item);
                }
                else
                {
                    Log.e("addMySql", "加入数据库失败");
                }
            }
            if (action.equals("Tools_Un_Zip_Failure"))
            {
                mapAdapter.notifyDataSetChanged();
                CommonUtil.showToastText(MapMarketFragment.this.context, getString(R.string.download_failure));
            }
        }
    }

    /**
     * Copies a downloaded web map into a local tools record of type 0 that is marked downloaded
     * and not in use, using the map name as both level name and folder name.
     */
    private void saveDownloadedItem(WebMapItem item)
    {
        LocalToolsItem localItem = new LocalToolsItem();
        localItem.setType(0);
        // The version must be a plain integer once converted to text, or parseInt throws
        // NumberFormatException inside the broadcast callback.
        localItem.setVersion(Integer.parseInt(item.getVersion().toString()));
        localItem.setLevelName(item.getName());
        localItem.setDirName(item.getName());
        localItem.setIsDownload(true);
        localItem.setIsUse(false);
        localItem.setPath("");
        toolsDatabase.saveLocalTool(localItem);
    }

    /**
     * Must run after onCreateView has bound refreshLayout and listView, and after onCreate has
     * created maps, which the adapter keeps and redraws.
     */
    private void setupViews()
    {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        uiHandler = new UiHandler();
        mapAdapter = new MapListAdapter(maps, context, categoryId, downloadManager, downloadHelper);
        // A footer is added before setAdapter and removed right after, so the ListView wraps its
        // adapter in a header/footer adapter and RefreshLayout can add the loading footer again
        // later; older platform versions do not allow adding a footer after setAdapter without
        // this.
        listView.addFooterView(refreshLayout.getListViewFooter());
        listView.setAdapter(mapAdapter);
        listView.removeFooterView(refreshLayout.getListViewFooter());
        mapAdapter.setListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    /**
     * The order matters: context must be set before the download service is fetched, uiHandler
     * before the observer that posts through it, and the views set up before the loader can
     * deliver a first page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        loadCallback = this;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadTracker(downloadManager);
        uiHandler = new UiHandler();
        downloadObserver = new DownloadObserver();
        this.context.getContentResolver().registerContentObserver(DownloadTracker.CONTENT_URI, true, downloadObserver);
        setupViews();
        getLoaderManager().initLoader(0, null, this);
        toolsDatabase = CacheManager.getInstance(context);
        // The null check keeps the receiver from being registered twice; onDestroy unregisters it
        // and resets the field to null.
        if (unzipReceiver == null)
        {
            unzipReceiver = new UnzipReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("Tools_Un_Zip_Successful");
            filter.addAction("Tools_Un_Zip_Failure");
            context.registerReceiver(unzipReceiver, filter);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (FragmentInteractionListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            categoryIdText = getArguments().getString("param1");
            searchText = getArguments().getString("param2");
            // Throws NumberFormatException if param1 is null or not an integer.
            categoryId = Integer.parseInt(categoryIdText);
            searchKeyword = searchText;
        }
        // Created here, before onActivityCreated, so setupViews can hand this same list to the
        // adapter.
        maps = new ArrayList<WebMapItem>();
    }

    @Override
    public Loader<List<WebMapItem>> onCreateLoader(int id, Bundle args)
    {
        LoadMaps loader = new LoadMaps(context, categoryId, searchKeyword, false);
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_map_market, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        listView = (ListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (null != downloadObserver) {
            this.context.getContentResolver().unregisterContentObserver(downloadObserver);
        }
        if (unzipReceiver != null)
        {
            context.unregisterReceiver(unzipReceiver);
            unzipReceiver = null;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The first page from the loader always replaces whatever the list held, because
        // onListLoaded clears the list only when page is 1.
        page = 1;
        List<WebMapItem> maps = (List<WebMapItem>) data;
        onLoadResult(loader, maps);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRefresh()
    {
        // A request starts only with a network type other than 0 and when no other request is
        // pending; otherwise both spinners are stopped at once so the refresh gesture does not
        // hang.
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad && !loading)
        {
            page = 1;
            // canLoad stays false until onListLoaded runs, which blocks both another refresh and
            // onLoad.
            canLoad = false;
            new LoadMoreMaps(context, searchKeyword, categoryId, page, true, loadCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * A page of 20 or more items is taken as a sign that more may follow: 20 items sets hasMore to
     * true, and 19 items sets it to false so the next onLoad shows the no-more text.
     */
    public void onLoadResult(Loader<List<WebMapItem>> loader, List<WebMapItem> maps)
    {
        if (maps.size() < 20)
        {
            onListLoaded(maps, false, false);
        }
        else
        {
            onListLoaded(maps, true, false);
        }
    }

    /**
     * Asks for confirmation, then enqueues the zip download to the public downloads folder and
     * stores the ids that UnzipReceiver later needs to find the map.
     */
    @Override
    public void onResult(String url, String title, String fileName)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.not_wifi)).setCancelable(false)
                .setPositiveButton(getString(R.string.continue_to), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        InfoStore infoStore = InfoStore.getInstance(context);
                        String packageName = url.substring(url.lastIndexOf("/") + 1);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(CommonUtil.replaceEncoded(url, packageName)));
                        // The folder is named as Android 10 and later require: a standard one, no slashes.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".zip");
                        request.setTitle(title);
                        request.setDescription(title);
                        request.setVisibleInDownloadsUi(false);
                        request.setMimeType("application/zip");
                        // Mobile data is allowed as well as Wi-Fi, which is why the dialog warns
                        // about a non-Wi-Fi network first.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        long downloadId = downloadManager.enqueue(request);
                        // Chain of keys: "mapInfo"+title gives fileName+title, which gives the
                        // download id, which in turn gives the map id.
                        infoStore.putString("mapInfo" + title, fileName + title);
                        infoStore.putLong(fileName + title, downloadId);
                        // fileName must parse as a long, or Long.valueOf throws after the download
                        // has already been enqueued.
                        infoStore.putLong(downloadId + "", Long.valueOf(fileName));
                        //记录下载类型到infostore
                        infoStore.putString("download_type_" + downloadId, "map");
                        //记录下载名字到infostore
                        infoStore.putString("map_download_" + downloadId, title);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for the next page when the list scrolls to the end, under the same network and canLoad
     * rules as onRefresh.
     */
    @Override
    public void onLoad()
    {
        if (NetworkUtil.getNetworkType(context) != 0 && canLoad)
        {
            if (hasMore)
            {
                // page is moved forward before the request, so onListLoaded sees a page other than
                // 1 and appends instead of replacing.
                page++;
                refreshLayout.setLoadText(true);
                new LoadMoreMaps(context, searchKeyword, categoryId, page, false, loadCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                refreshLayout.setLoadText(false);
                // When no more pages exist, the no-more text stays visible for 500 ms before
                // LoadingHider runs.
                refreshLayout.postDelayed(new LoadingHider(this), 500);
            }
        }
        else
        {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Receives results from both the loader and LoadMoreMaps; it resets the request flags first,
     * so a result that arrives after the activity is gone still unblocks later requests.
     */
    @Override
    public void onListLoaded(List<WebMapItem> itemList, boolean hasMore, boolean isFails)
    {
        canLoad = true;
        this.hasMore = hasMore;
        loading = false;
        // getActivity() is null after the fragment is detached; the views and getString are then
        // skipped.
        if (getActivity() != null)
        {
            if (itemList != null && itemList.size() > 0)
            {
                if (page == 1)
                {
                    maps.clear();
                }
                maps.addAll(itemList);
                mapAdapter.notifyDataSetChanged();
            }
            else
            {
                // An empty result clears the list only on page 1; an empty later page leaves the
                // earlier items in place.
                if (page == 1)
                {
                    maps.clear();
                    mapAdapter.notifyDataSetChanged();
                }
            }
            if (maps.size() != 0)
            {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            else
            {
                // The list stays visible even when it is empty, so the pull-to-refresh gesture
                // still works from the empty state.
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.not_data));
            }
        }
        // isFails stops the load-more footer; otherwise the refresh spinner is stopped.
        if (isFails)
        {
            refreshLayout.setLoading(false);
        }
        else
        {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing before setupViews has built the adapter or while the list is empty; otherwise
     * it posts the redraw through uiHandler rather than calling the adapter directly, because
     * observer callbacks may arrive off the main thread.
     */
    public void refreshList()
    {
        if (mapAdapter != null && mapAdapter.getCount() > 0)
        {
            uiHandler.sendMessage(uiHandler.obtainMessage(0, 0, 0, 0));
        }
    }
}
