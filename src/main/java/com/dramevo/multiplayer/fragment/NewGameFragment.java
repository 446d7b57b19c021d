/*
 * Shows a paged list of joinable games, filtered by a game type and a version that are kept in
 * InfoStore, and keeps each row live through a bulletin Client subscription. onRefresh restarts
 * the LoadNewGame loader. Its result reaches onListLoaded, which replaces or appends to gameList,
 * updates the adapter and subscribes the client to every listed game id. BulletinHandler callbacks
 * then drop full or closed games, update guest counts and ping, and ask for an appending reload
 * when fewer than ten games remain. The canLoad flag lets one load run at a time: a load start
 * clears it and onListLoaded sets it again. The filter dialogs report back through postDate, which
 * re-enables their bar and reloads when a filter changed.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GameAdapter;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.bulletin.BulletinClientHandler;
import com.dramevo.multiplayer.bulletin.Client;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.LoadNewGame;
import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ListPageCallback;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.GameStatus;
import com.sandboxol.game.manager.GameManager;
import com.sandboxol.game.webapi.ApiConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewGameFragment extends Fragment implements LoaderManager.LoaderCallbacks,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,ListPageCallback<GameData>,DataPostCallback {


    /**
     * Passed in under "param1" and used only by getHeaderHeight, where it is summed with the
     * status bar height and the filter bar height to place the filter dialogs.
     */
    private int headerOffset;

    private TextView gameModeText;
    private TextView gameVersionText;

    /**
     * Both dialogs are created on the first click and then reused, so later clicks show the same
     * instance.
     */
    GameTypeFragment gameTypeFragment;
    GameVersionFragment gameVersionFragment;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView loadingText;
    private GameAdapter adapter;
    private LinearLayout gameModeLayout;
    private LinearLayout gameVersionLayout;

    /**
     * The same list instance is handed to GameAdapter in onActivityCreated and is never
     * reassigned, so it is cleared and refilled in place rather than replaced.
     */
    List<GameData> gameList;
    /**
     * Used only as the loader id for restartLoader; the loader itself is not given this number.
     */
    private int pageSize=12;
    private boolean loading=false;
    /**
     * Set by BulletinHandler just before it calls onRefresh, so that the next result is appended
     * and de-duplicated instead of replacing the list. It is reset either when that result is
     * handled or when onRefresh cannot start a load.
     */
    private boolean appendMode =false;
    /**
     * Set when the adapter reports a refresh click; the next onListLoaded scrolls to row 0 and
     * clears it.
     */
    boolean scrollToTop =false;
    /**
     * False while a load is in flight; onRefresh ignores requests until onListLoaded sets it back
     * to true.
     */
    private boolean canLoad =true;

    private Client client;
    Context context;
    FragmentHandler handler;

    private FragmentInteractionListener listener;
    /**
     * True until the first onResume that has a listener; setInitPending lets the host arm it again
     * so that a later resume notifies once more.
     */
    private boolean initPending=true;
    /**
     * Created in onPause for a one-shot RefreshTimerTask and cancelled in ensureClient on the next
     * resume that sees a ready GameManager.
     */
    private Timer timer;
    
    /**
     * Stores headerOffset in the arguments bundle, so the value comes back in onCreate after the
     * system recreates the fragment.
     */
    public static NewGameFragment newInstance(int headerOffset) {
        NewGameFragment fragment = new NewGameFragment();
        Bundle args = new Bundle();
        args.putInt("param1", headerOffset);
        fragment.setArguments(args);
        return fragment;
    }

    public NewGameFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            headerOffset = getArguments().getInt("param1");
        }

        context=getActivity();
        gameList=new ArrayList<>();

        // Every creation resets the stored type filter to 0, while the stored version filter is
        // kept, so only the type choice starts over each time.
        InfoStore.getInstance(context).putInt("gameTypeId", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View contentView= inflater.inflate(R.layout.fragment_new_game, container, false);

        gameModeText=(TextView)contentView.findViewById(R.id.tvGameMode);
        gameVersionText=(TextView)contentView.findViewById(R.id.tvGameVersion) ;

        gameModeLayout=(LinearLayout)contentView.findViewById(R.id.llGameMode);
        gameVersionLayout=(LinearLayout)contentView.findViewById(R.id.llGameVersion) ;

        refreshLayout=(SwipeRefreshLayout)contentView.findViewById(R.id.refreshLayout);
        recyclerView=(RecyclerView)contentView.findViewById(R.id.recyclerView);
        loadingText=(TextView)contentView.findViewById(R.id.tvLoad);


        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        gameModeText.setText(GameType.NewTypeToString(InfoStore.getInstance(context).getInt("gameTypeId")));
        // Falls back to the allGameVersion string when no version name has been stored yet.
        gameVersionText.setText(InfoStore.getInstance(context).getString("gameVersionName", context.getString(R.string.allGameVersion)));

        LinearLayoutManager ln = new LinearLayoutManager(context);
        ln.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ln);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, rows that BulletinHandler updates in place through
        // changeData are redrawn without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        adapter=new GameAdapter(context,gameList,new NewGameItemTypeSupport(this));
        adapter.setOnClickListener(new MultiTypeAdapter.OnClickListener<GameData>() {
            @Override
            public void onClickListener(ViewHolder holder, int position, GameData data) {
                // The value the adapter passes is matched against 1, which joins the game, and 3,
                // which reloads the list and scrolls to the top; any other value does nothing.
                switch (position)
                {
                    case 1:
                        // The join checks run in order: a needed MC fix shows a dialog; a game
                        // with noVisitor 1 and no logged-in account asks for login; a game with a
                        // free slot is entered; a full game sends an ordered broadcast with result
                        // code 1000006.
                        if(McVersionManager.isMcFixNeeded()){
                            CommonDialog.showFixMc(getActivity());
                        }
                        else {
                            if(data.getNoVisitor()==1 && !AccountCenter.isLogin())
                            {
                                AppHelper.showLoginRequired(context);
                            }
                            else if ((data.getCurGuest() < data.getMaxGuest())) {

                                EnterGameUtils.newInstance(context).enterGame(0, data.getGameVersion(), data.getId(), data.getPri(), data.getMaxGuest());
                            }
                            else {
                                App.getInstance().sendOrderedBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter.result").putExtra("enterGameResult", 1000006), null);
                            }
                        }
                        break;
                    case 3:
                        onRefresh();
                        // The next onListLoaded consumes this flag and then clears it.
                        scrollToTop =true;
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        gameModeLayout.setOnClickListener(this);
        gameVersionLayout.setOnClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any activity result, whatever its codes, rebuilds the client and reloads the list.
        resetAndRefresh();
    }

    /**
     * Replaces the client with one built from the current token, empties the adapter, clears the
     * stored getNewGameList value and reloads. If a load is already running, onRefresh skips the
     * reload.
     */
    public void resetAndRefresh()
    {
        reconnectClient();

        if(adapter!=null)
            adapter.clearData();

        InfoStore.getInstance(context).putString("getNewGameList", null);
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created on attach, so it already exists when onResume posts message 1.
        handler=new FragmentHandler(this);

        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        // Removes a pending message 1, so the delayed notification cannot run after listener has
        // been cleared.
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing here detaches the bulletin handler, so no live updates arrive after the fragment
        // is destroyed.
        closeClient();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A client is built only once GameManager reports it is ready. Otherwise onRefresh calls
        // connect before loading.
        if(GameManager.getInstance(context).isReady())
            ensureClient();


        if(listener!=null)
        {
            if(initPending) {
                initPending=false;
                // After 50 ms, FragmentHandler forwards "NewGameFragmentId" to the listener; this
                // happens only once per arming of initPending.
                handler.sendEmptyMessageDelayed(1,50);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Schedules a task one minute (60000 ms) ahead. Each pause adds another task to the same
        // Timer until ensureClient cancels it.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llGameMode:
                try {
                    if (gameTypeFragment == null) {
                        // The dialog receives this fragment as its callback and the header height
                        // for placement. The bar stays disabled until the dialog posts code 0 or 1
                        // back.
                        gameTypeFragment = GameTypeFragment.newInstance(this,getHeaderHeight());
                    }
                    if (!gameTypeFragment.isAdded())
                        gameTypeFragment.show(getChildFragmentManager(), "gameTypeFragment");
                    gameModeLayout.setEnabled(false);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.llGameVersion:
                try {
                    if (gameVersionFragment == null) {
                        gameVersionFragment = GameVersionFragment.newInstance(this,getHeaderHeight());
                    }
                    gameVersionFragment.show(getChildFragmentManager(), "gameVersionFragment");
                    gameVersionLayout.setEnabled(false);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public Loader<List<GameData>> onCreateLoader(int id, Bundle args)
    {
        // Cleared here as well, so a load started by any path blocks further refreshes until
        // onListLoaded.
        canLoad =false;
        // Passes the stored type id and the stored version selection, which is null when none was
        // saved.
        return new LoadNewGame(context,InfoStore.getInstance(context).getInt("gameTypeId"), InfoStore.getInstance(context).getString("gameVersionSelect",null));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The callbacks are raw, so the result is cast unchecked to a list of GameData.
        onGamesLoaded(loader, (List<GameData>) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }

    @Override
    public void onRefresh()
    {
        // Once detached, only the spinner is stopped; the view may already be gone, hence the null
        // check.
        if(!isAdded()) {
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);

            return;
        }
        if(NetworkUtil.getNetworkType(context)==0)
            CommonUtil.showToastText(context, context.getString(R.string.notNetwork));

        // With no network or a load in flight, the spinner stops and any append request is
        // dropped. For example, if BulletinHandler sets appendMode during a load, the flag is
        // reset here and the next result replaces the list.
        if (NetworkUtil.getNetworkType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            appendMode =false;
        }
        else
        {
            if(!GameManager.getInstance(context).isReady())
                GameManager.getInstance(context).connect();

            canLoad =false;
            // restartLoader discards any existing loader with id 12 and starts a new one, so only
            // the result for the current filters is delivered.
            getLoaderManager().restartLoader(pageSize,null,this);
        }
    }

    @Override
    public void postDate(Object data) {
        // The data must be an Integer code between 0 and 3; onSettingChanged interprets it.
        onSettingChanged((Integer) data);
    }

    public void onGamesLoaded(Loader<List<GameData>> loader, List<GameData> games)
    {
        onListLoaded(games,false,false);
    }

    public void onSettingChanged(Integer type)
    {
        // Code 0 means a type was chosen and code 2 a version was chosen: each re-enables its bar,
        // refreshes the label, clears the stored getNewGameList value and reloads. Codes 1 and 3
        // only re-enable the type bar or the version bar.
        switch (type)
        {
            case 0:
                gameModeLayout.setEnabled(true);

                gameModeText.setText(GameType.NewTypeToString(InfoStore.getInstance(context).getInt("gameTypeId")));

                InfoStore.getInstance(context).putString("getNewGameList", null);
                onRefresh();
                break;
            case 1:
                gameModeLayout.setEnabled(true);
                break;
            case 2:
                gameVersionLayout.setEnabled(true);

                gameVersionText.setText(InfoStore.getInstance(context).getString("gameVersionName", context.getString(R.string.allGameVersion)));

                InfoStore.getInstance(context).putString("getNewGameList", null);
                onRefresh();
                break;
            case 3:
                gameVersionLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onListLoaded(List<GameData> data, boolean totalPageChange, boolean isCache)
    {
        loading=true;
        if(getActivity()!=null)
        {
            // In the append path the new games are added and then duplicates are dropped by id,
            // keeping the earlier copy. The replace path clears the list first.
            // notifyDataSetChanged runs after either branch.
            if(appendMode) {
                appendMode = false;
                gameList.addAll(data);
                removeDuplicates();
            }
            else {
                gameList.clear();
                gameList.addAll(data);
                adapter.notifyItemRangeInserted(0, data.size());
            }

            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            // Status text: a ready GameManager with an empty list shows not_data, and one that is
            // not ready shows the join-failure text. No network overrides both, since that check
            // runs last.
            if(GameManager.getInstance(context).isReady()) {

                resubscribeGames();

                if (gameList.size() != 0) {
                    loadingText.setVisibility(View.GONE);
                } else {
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText(context.getString(R.string.not_data));
                }
            }
            else
            {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(context.getString(R.string.other_join_server_failure));
            }

            if (NetworkUtil.getNetworkType(context) == 0){
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(context.getString(R.string.notNetwork));
            }

            if(scrollToTop)
            {
                recyclerView.scrollToPosition(0);
                scrollToTop =false;
            }

            // This lets the next onRefresh start a load; without an activity, only the spinner is
            // stopped and canLoad is left unchanged.
            canLoad =true;
        }
        else
            refreshLayout.setRefreshing(false);

        loading=false;
    }

    /*
     * 关闭旧的客户端并用当前的token重新创建
     *
     * */
    private void reconnectClient()
    {
        // The new client uses the visitor token when InfoStore marks the user as a visitor, and
        // the account token otherwise.
        closeClient();

        if (InfoStore.getInstance(context).isVisitor()) {
            client = new Client(ApiConfig.BULLETIN_SERVER, VisitorCenter.newInstance().getToken());
        } else {
            client = new Client(ApiConfig.BULLETIN_SERVER, AccountCenter.NewInstance().getToken());
        }
        client.setHandler(new BulletinHandler(this));
    }

    /**
     * Cancels the pending timer task. A new client is built only when none exists, and the list is
     * then reloaded so that onListLoaded subscribes it to the current games.
     */
    private void ensureClient()
    {
        cancelTimer();

        if(client==null) {
            if (InfoStore.getInstance(context).isVisitor()) {
                client = new Client(ApiConfig.BULLETIN_SERVER, VisitorCenter.newInstance().getToken());
            } else {
                client = new Client(ApiConfig.BULLETIN_SERVER, AccountCenter.NewInstance().getToken());
            }
            client.setHandler(new BulletinHandler(this));

            //重连后进行刷新列表
            onRefresh();
        }
    }

    /*
     * 刷新对游戏状态的订阅.
     *
     * */
    private void resubscribeGames()
    {
        // Subscribes the client to the id of every game in the list. Any exception is swallowed,
        // so a subscription failure does not stop the list from showing.
        if (client != null && gameList != null) {
            try {
                List<String> unsubscribeids = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (GameData e : gameList) {
                    ids.add(e.getId());
                }
                client.unsubscribe(unsubscribeids);
                client.subscribe(ids);
            } catch (Exception e2) {
                // 订阅失败时忽略
            }
        }
    }

    private void closeClient()
    {
        if (client != null) {
            // The handler is detached before close, and the field is nulled so that ensureClient
            // builds a fresh client on the next resume.
            client.setHandler(null);
            client.close();
            client = null;
        }
    }

    private void startTimer()
    {
        if(timer==null)
            timer=new Timer();

        timer.schedule(new RefreshTimerTask(this), 60000);
    }

    private void cancelTimer()
    {
        if(timer!=null)
        {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped and startTimer
            // makes a new one.
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Keeps the first entry for each id in list order, using a linear contains check per item. For
     * example, ids a, b, a, c become a, b, c.
     */
    private void removeDuplicates()
    {
        List<GameData> newList=new ArrayList<>();
        List<String> temp=new ArrayList<>();
        for(GameData e:gameList)
        {
            if(!temp.contains(e.getId()))
            {
                newList.add(e);
                temp.add(e.getId());
            }
        }

        gameList.clear();
        gameList.addAll(newList);
    }

    public int getHeaderHeight() {

        int height = headerOffset;

        // getIdentifier returns 0 when the status_bar_height dimension is missing, and then no
        // status bar height is added.
        int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            height += App.getInstance().getResources().getDimensionPixelSize(resourceId);

        }
        // For example, an offset of 100, a 24 px status bar and a 48 px filter bar give 172.
        // Before layout the bar height is 0.
        return height +gameModeLayout.getHeight();
    }

    public void setInitPending(boolean initPending) {
        this.initPending = initPending;
    }

    /**
     * Holds the fragment only through a WeakReference, so the client does not keep it alive; each
     * callback returns early once the fragment is collected.
     */
    private static class BulletinHandler extends BulletinClientHandler
    {
        private final WeakReference<NewGameFragment> fragmentRef;

        /**
         * Lives per handler, so a client rebuilt by reconnectClient starts with no throttle.
         */
        private long lastRefreshTime=0;

        private BulletinHandler(NewGameFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Starts an appending reload when fewer than 10 games remain and more than 10000 ms have
         * passed since the last one. For example, with the last reload at 12 s, a drop to 9 games
         * at 25 s reloads; another at 30 s is skipped.
         */
        private void refreshIfFew(NewGameFragment fragment)
        {
            //当小于10条时,自动更新列表
            if(fragment.gameList.size()<10 && (System.currentTimeMillis()-lastRefreshTime)>10000) {
                lastRefreshTime=System.currentTimeMillis();
                fragment.appendMode = true;
                fragment.onRefresh();
            }
        }

        @Override
        public void onItemClose(String id) {

            NewGameFragment fragment=fragmentRef.get();
            if(fragment==null)
                return;

            if (id != null &&fragment.client != null && fragment.adapter != null && fragment.gameList != null) {
                try {

                    // Only the first game with a matching id is removed, and the loop stops right
                    // after it.
                    for (GameData e : fragment.gameList) {

                        if (e.getId().equals(id)) {

                            fragment.adapter.removeData(e);
                            break;
                        }

                    }

                    // Runs even when no game matched the id.
                    refreshIfFew(fragment);
                } catch (Exception e2) {
                    App.handleException();
                }
            }
        }

        @Override
        public void onItemUpdate(String id, String data) {
            NewGameFragment fragment=fragmentRef.get();
            if(fragment==null)
                return;

            if (id != null && data != null && fragment.client != null && fragment.adapter != null && fragment.gameList != null) {

                GameStatus s = new Gson().fromJson(data, GameStatus.class);
                try {
                    for (GameData e : fragment.gameList) {

                        if (!e.getId().equals(id))
                            continue;

                        // A game whose guest count reaches its maximum is unsubscribed and
                        // removed. Otherwise guests, ping and suspend are copied from the status
                        // and the row is updated. For example, with a maximum of 8, a status with
                        // 8 guests removes the game and one with 5 updates it.
                        if(e.getMaxGuest()<=s.getCurGuest()) {

                            List<String> ids = new ArrayList<>();
                            ids.add(e.getId());
                            fragment.client.unsubscribe(ids);

                            fragment.adapter.removeData(e);

                            refreshIfFew(fragment);
                        }
                        else
                        {
                            e.setCurGuest(s.getCurGuest());
                            e.setPing(s.getPing());
                            e.setSuspend(s.getSuspend());
                            fragment.adapter.changeData(e);
                        }
                        break;
                    }
                } catch (Exception e2) {
                    App.handleException();
                }
            }
        }
    }

    /**
     * Runs on the thread whose looper it was created on. what 0 cancels the timer and closes the
     * client; what 1 notifies the listener.
     */
    static class FragmentHandler extends Handler {
        private final WeakReference<NewGameFragment> fragmentRef;

        private FragmentHandler(NewGameFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            NewGameFragment fragment=fragmentRef.get();
            if(fragment==null)
                return;

            switch (msg.what)
            {
                case 0:
                    fragment.cancelTimer();
                    fragment.closeClient();
                    break;
                case 1:
                    if(fragment.handler!=null)
                        fragment.listener.onFragmentInteraction("NewGameFragmentId");
                    break;
            }
        }
    }
}
