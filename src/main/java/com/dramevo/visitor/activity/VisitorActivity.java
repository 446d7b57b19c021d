/*
 * Runs the visitor home screen: three RadioGroups (bottom tabs, a game sub-bar and a relation
 * sub-bar) share one listener that picks a page of a single pager and reconfigures the toolbar
 * title, sex icon and right-hand button for that page. Broadcast receivers are created in onStart
 * and released in onDestroy; they launch the game, refresh the notice banner and friend-request
 * badge, pop invite dialogs, and handle game create/enter actions. The game runs under request
 * code 17, and its result becomes a kick-out prompt, a game-state prompt or a post-game report.
 * Back must be pressed twice within waitTime to exit.
 */
package com.dramevo.visitor.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.SearchActivity;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.data.loader.LoadPoster;
import com.dramevo.multiplayer.data.loader.LoadRemoteSetting;
import com.dramevo.multiplayer.advert.McStateChecker;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.fragment.DialogCreateOrJoinFragment;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PromptPreferences;
import com.dramevo.multiplayer.util.RegionHelper;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.MarqueeTextView;
import com.dramevo.multiplayer.view.MoreMenu;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.adapter.VisitorRgAdapter;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;

/**
 * Fragments hosted in the pager talk back through FragmentInteractionListener; only the String
 * overload does anything, keyed by fixed message strings.
 */
public class VisitorActivity extends AppCompatActivity implements View.OnClickListener, FragmentInteractionListener {

    private RadioGroup rgHome;
    ImageView ivSex;
    TextView tvToolBarTitle;
    private RadioButton rb;
    private RadioButton rbGame;
    private Toolbar toolbar;
    RadioGroup rgGameBar;
    private RadioButton rbRecommend;
    private RadioButton rbHistory;
    ImageButton btnSearch;
    private ImageButton btnNew;
    private ImageView ivPoint;
    /**
     * Null means not registered. onStart creates a receiver only while its field is null, and
     * onDestroy unregisters it and nulls it, so each receiver is registered at most once per
     * activity instance across repeated start/stop cycles.
     */
    private StartMCReceiver mStartMCReceiver = null;
    private NewMessageBroadcastReceiver newMessageReceiver;
    private MarqueeTextView tvMsg;
    private Button btnMsgClose;
    private LinearLayout llMsg;
    private Notice notice;
    RadioGroup rgRelationBar;
    BanSlideViewPager rgPager;
    private VisitorRgAdapter rgAdapter;
    RadioButton rbFriendBar;
    RadioButton rbFocusBar;
    private RadioButton rbTool;
    private RadioButton rbMe;
    private RadioButton rbFriend;
    private CreateOrEnterGameReceiver createOrEnterGameReceiver;
    /**
     * True from onResume until onPause. Invite broadcasts that arrive while it is false are
     * dropped, so invite popups only appear while the activity is in the foreground.
     */
    private boolean isShowInviteDialog = true;
    Context mContext;
    /**
     * One listener serves rgHome, rgGameBar and rgRelationBar, so checkedId alone identifies the
     * button across all three groups. Pager pages used: 0 recommend, 1 history, 2 friend list, 3
     * me or tool, 4 focus.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbGame:
                    clickGameTab();
                    break;
                case R.id.rbFriend:
                    tvToolBarTitle.setText("");
                    rgRelationBar.setVisibility(View.VISIBLE);
                    btnSearch.setImageResource(R.drawable.btn_more_menu_selector);
                    // The more-menu icon and friendSettingListener replace the search setup here;
                    // clickGameTab puts the search icon and searchListener back when the game tab
                    // is chosen again.
                    btnSearch.setOnClickListener(friendSettingListener);
                    rgGameBar.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    // INVISIBLE keeps the button's layout space, unlike the GONE used on the tool
                    // tab.
                    btnSearch.setVisibility(View.INVISIBLE);
                    // The relation sub-bar remembers its last checked button, and re-checking an
                    // already checked RadioButton does not fire the listener again, so the pager
                    // is set explicitly. Example: if the focus bar was last chosen, coming back to
                    // this tab lands on page 4.
                    if (rbFriendBar.isChecked()) {
                        rbFriendBar.setChecked(true);
                        rgPager.setCurrentItem(2, false);
                    } else {
                        rbFocusBar.setChecked(true);
                        rgPager.setCurrentItem(4, false);
                    }
                    break;
                case R.id.rbRecommend:
                    rgPager.setCurrentItem(0, false);
                    break;
                case R.id.rbHistory:
                    rgPager.setCurrentItem(1, false);
                    // The history page is refreshed through the adapter's cached fragment every
                    // time the history sub-tab is selected, not only on first display.
                    rgAdapter.getCacheFragment().onRefresh();
                    break;
                case R.id.rbMe:
                    rgGameBar.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.INVISIBLE);
                    rgRelationBar.setVisibility(View.GONE);
                    // Nickname and sex icon come from AccountCenter only when logged in; otherwise
                    // the generic "me" label is shown. onResume repeats this check for page 3.
                    if (AccountCenter.isLogin()) {
                        ivSex.setVisibility(View.VISIBLE);
                        tvToolBarTitle.setText(AccountCenter.NewInstance().getNickName());
                        SexType.setSexIcon(AccountCenter.NewInstance().getSex(), ivSex, mContext);
                    } else {
                        tvToolBarTitle.setText(getString(R.string.homeTabMe));
                        ivSex.setVisibility(View.GONE);
                    }
                    rgPager.setCurrentItem(3, false);
                    break;
                case R.id.rbFriendBar:
                    rgPager.setCurrentItem(2, false);
                    break;
                case R.id.rbTool:
                    tvToolBarTitle.setText(getString(R.string.homeTabTool));
                    rgRelationBar.setVisibility(View.GONE);
                    rgGameBar.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    // Tool and Me share page 3 and differ only in toolbar setup; onResume treats
                    // page 3 as the Me page whichever tab selected it.
                    rgPager.setCurrentItem(3, false);
                    break;
                case R.id.rbFocusBar:
                    rgPager.setCurrentItem(4, false);
                    break;
            }

        }
    };
    private MoreMenu menu;
    /**
     * Dispatches by view id because it is attached to btnNew in initUi and to btnSearch by
     * clickGameTab. The search screen uses request code 112, but onActivityResult only branches on
     * result codes 520 and 111 and request code 17.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNew:
                    new DialogCreateOrJoinFragment().show(getSupportFragmentManager(), "DialogCreateOrJoinFragment");
                    break;
                case R.id.btnSearch:
                    startActivityForResult(new Intent(mContext, SearchActivity.class), 112);
                    break;
            }
        }
    };
    /**
     * Only btnSearch is handled, so attaching this listener to another view has no effect; a click
     * toggles the more menu anchored at that view.
     */
    View.OnClickListener friendSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    menuShow(v);
                    break;
            }
        }
    };
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogOverseaShareFragment dialogShareFragment = new DialogOverseaShareFragment();
            dialogShareFragment.show(getSupportFragmentManager(), "DialogOverseaShareFragment");
        }
    };

    public VisitorActivity() {
    }

    /**
     * Puts the toolbar into game-tab form and restores the game sub-bar's last choice. Example: if
     * history was last checked, rbRecommend is unchecked and the else branch re-checks rbHistory
     * and shows page 1. Runs from the listener when rbGame is checked and directly after result
     * code 520.
     */
    final void clickGameTab() {
        tvToolBarTitle.setText("");
        ivSex.setVisibility(View.GONE);
        btnSearch.setOnClickListener(searchListener);
        btnSearch.setImageResource(R.drawable.btn_search_selector);
        rgRelationBar.setVisibility(View.GONE);
        rgGameBar.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);

        if (rbRecommend.isChecked()) {
            rbRecommend.setChecked(true);
            rgPager.setCurrentItem(0, false);
        } else {
            rbHistory.setChecked(true);
            rgPager.setCurrentItem(1, false);
        }
    }

    /**
     * The menu is created lazily and reused, so repeated taps toggle the same popup. The remove
     * listener is set again on every show; remove-friend opens the springboard screen with code 9
     * and the edit-friend title, and remove-blacklist does nothing.
     */
    final void menuShow(View v){
        if (menu == null) {
            menu = new MoreMenu(mContext);
        }
        if (menu.isShowing()) {
            menu.dismiss();
        } else {
            menu.showAt(v);
            menu.setListener(new MoreMenu.RemoveActionListener(){
                @Override
                public void onRemoveFriend() {
                    SpringboardLauncher.startSpringboard(mContext, 9, getString(R.string.editFriend));
                }

                @Override
                public void onRemoveBlacklist() {

                }
            });
        }
    }



    /**
     * Only the game-launch action is acted on; the received intent, extras included, becomes the
     * launch intent in startMC.
     */
    private class StartMCReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("oversea_BD_Start_MC")) {
                startMC(intent);
            }
        }
    }

    /**
     * Handles the three actions registered in onStart. For friend requests, a positive count sets
     * a flag persisted per user id, and badge visibility then follows that flag rather than the
     * count. Example: a count of 0 after an earlier count of 3 for the same user still shows the
     * badge.
     */
    public class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "new.friend.request.message":
                    int message_count = intent.getIntExtra("new_message_count", 0);
                    long userId = AccountCenter.NewInstance().getUserId();
                    if (message_count > 0) {
                        ivPoint.setVisibility(View.VISIBLE);
                        InfoStore.getInstance(mContext).putBoolean("newFriendRequestTabFlag" + userId, true);
                    }
                    if (InfoStore.getInstance(mContext).getBoolean("newFriendRequestTabFlag" + userId, false)) {
                        ivPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivPoint.setVisibility(View.GONE);
                    }
                    break;
                case "noticeInfo":
                    noticeUI();
                    break;
                case "floatInviteShowDialog":
                    // The invite is JSON parsed with Gson into a Search; the popup appears only if
                    // parsing gave an object, the inviter is online, the game is not running and
                    // the activity is in the foreground. The inviter's nickname is used as the
                    // fragment tag.
                    String dialogInfo = intent.getStringExtra("inviteInfo");
                    Gson gson = new Gson();
                    Search inviteInfos = gson.fromJson(dialogInfo, Search.class);
                    if (null != inviteInfos
                            && inviteInfos.isOnline()
                            && ((!StartMc.NewInstance(mContext).isInGame()
                            ) && isShowInviteDialog)) {
                        FloatInviteDialogFragment floatInviteDialogFragment = FloatInviteDialogFragment.newInstance(inviteInfos, null);
                        floatInviteDialogFragment.show(getSupportFragmentManager(), inviteInfos.getNickName());
                    }
                    break;
            }
        }
    }

    /**
     * Shows the banner only when now lies strictly between the notice's start and stop times and
     * the notice has not been looked at. Example: start 1000, stop 5000, now 3000, isLook false
     * gives VISIBLE; now 5000 gives GONE. Reads views, so it needs initUi to have assigned them
     * first.
     */
    private void noticeUI() {
        notice = InfoStore.getInstance(mContext).getNotice();

        if (notice.getStartTime() < System.currentTimeMillis() && notice.getStopTime() > System.currentTimeMillis() && !notice.isLook()) {
            llMsg.setVisibility(View.VISIBLE);
            llMsg.setFocusable(false);
            llMsg.setFocusableInTouchMode(false);

            // The container is kept unfocusable while the message text takes focus, including
            // touch focus.
            tvMsg.setFocusable(true);
            tvMsg.setFocusableInTouchMode(true);
            tvMsg.setText(notice.getMsg());
        } else {
            llMsg.setVisibility(View.GONE);
            llMsg.setFocusable(false);
            llMsg.setFocusableInTouchMode(false);

        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. All three
     * groups get the same listener, and noticeUI runs last because it uses tvMsg and llMsg found
     * here.
     */
    private void initUi() {
        ivPoint = (ImageView) findViewById(R.id.ivPoint);
        rgPager = (BanSlideViewPager) findViewById(R.id.rgPager);
        rbGame = (RadioButton) findViewById(R.id.rbGame);
        rbFriend = (RadioButton) findViewById(R.id.rbFriend);
        rbTool = (RadioButton) findViewById(R.id.rbTool);
        rbMe = (RadioButton) findViewById(R.id.rbMe);
        ivSex = (ImageView) findViewById(R.id.ivSex);
        tvToolBarTitle = (TextView) findViewById(R.id.tvToolBarTitle);

        rbRecommend = (RadioButton) findViewById(R.id.rbRecommend);
        rbHistory = (RadioButton) findViewById(R.id.rbHistory);
        btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        btnNew = (ImageButton) findViewById(R.id.btnNew);

        tvMsg = (MarqueeTextView) findViewById(R.id.tvMsg);
        llMsg = (LinearLayout) findViewById(R.id.llMsg);
        btnMsgClose = (Button) findViewById(R.id.btnMsgClose);

        rgHome = (RadioGroup) findViewById(R.id.rgHome);
        rgGameBar = (RadioGroup) findViewById(R.id.rgGameBar);
        rbFriendBar = (RadioButton) findViewById(R.id.rbFriendBar);
        rbFocusBar = (RadioButton) findViewById(R.id.rbFocusBar);
        rgRelationBar = (RadioGroup) findViewById(R.id.rgRelationBar);

        rgHome.setOnCheckedChangeListener(onCheckedChangeListener);
        rgGameBar.setOnCheckedChangeListener(onCheckedChangeListener);
        rgRelationBar.setOnCheckedChangeListener(onCheckedChangeListener);

        rgPager.setScrollBle(false);

        tvMsg.setOnClickListener(this);
        btnMsgClose.setOnClickListener(this);

        btnNew.setOnClickListener(searchListener);
        noticeUI();
    }

    /**
     * The message text and the close button both open the same notice dialog, with the banner
     * container passed along.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMsg:
                CommonDialog.showNotice(mContext, notice, llMsg);
                break;
            case R.id.btnMsgClose:
                CommonDialog.showNotice(mContext, notice, llMsg);
                break;
        }
    }

    /**
     * The incoming intent is redirected explicitly to MainActivity; request code 17 ties the
     * game's return to the leaveGame and prompt handling in onActivityResult.
     */
    private void startMC(Intent mcIntent) {
        Log.e("startMC", "StartMcTime " + System.currentTimeMillis());
        mcIntent.setComponent(new ComponentName(mContext, MainActivity.class));
        startActivityForResult(mcIntent, 17);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout and toolbar come first, mContext is set before the helpers
        // receive it, and initUi must find rgPager before the adapter is attached.
        setContentView(R.layout.activity_home);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mContext = this;
        CommonUtil.setContext(this);
        ShareServer.newInstance(mContext).setContext(mContext);

        EnterGameUtils.newInstance(mContext);

        // First start shows the guide once, persisting false before showing it; the fix prompt is
        // checked only on later starts, so both never appear together.
        if (InfoStore.getInstance(mContext).getBoolean("firstStart", true)) {
            //首次进入显示新手指导
            InfoStore.getInstance(mContext).putBoolean("firstStart", false);
            Logger.log("Guide");
            CommonDialog.showGuide(mContext);
        } else if(McVersionManager.isMcFixNeeded()) {
            CommonDialog.showFixMc(mContext);
        }

        initUi();
        // The adapter gets the toolbar's layout height, so the toolbar must already be found and
        // set as action bar.
        rgAdapter = new VisitorRgAdapter(getSupportFragmentManager(), toolbar.getLayoutParams().height);
        rgPager.setAdapter(rgAdapter);
        rgAdapter.getGameFragment().setInitPending(true);
        // Checking rbGame fires the listener and runs clickGameTab. If the layout leaves the
        // sub-buttons unchecked, clickGameTab takes the history branch before rbRecommend is
        // checked; the next calls and setCurrentItem(0) settle on the recommend page.
        rbGame.setChecked(true);
        rbRecommend.setChecked(true);
        rbFriendBar.setChecked(true);
        rgPager.setCurrentItem(0, false);

        //确定邀请入口
        String gameId = getIntent().getStringExtra("gameId");
        // The invitation flag is consumed by resetting it to false before showing the result
        // dialog, so the same intent shows the dialog once unless the flag is set again.
        // onNewIntent repeats this check.
        if (gameId != null && InfoStore.getInstance(mContext).getBoolean("invitationJoinGame", false)) {
            InfoStore.getInstance(mContext).putBoolean("invitationJoinGame", false);
            ShareResultFragment.newInstance(gameId, null).show(getSupportFragmentManager(), null);
        }
        CmAdLogic.init();
        CmAdLogic.preloadAll();
        // The start-time checks: a newer app version, the remote setting, the notice and poster.
        new CheckAppVersion(this, false).execute();
        new LoadRemoteSetting().execute();
        new LoadPoster().execute();
    }


    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if it was registered, then nulled. The create/enter
        // receiver is released before it is unregistered.
        if (mStartMCReceiver != null) {
            unregisterReceiver(mStartMCReceiver);
            mStartMCReceiver = null;
        }
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }

        if (createOrEnterGameReceiver != null) {
            createOrEnterGameReceiver.release();
            unregisterReceiver(createOrEnterGameReceiver);
            createOrEnterGameReceiver = null;
        }
        EnterGameUtils.newInstance(mContext).unregisterReceiver();
        ShareServer.setMe(null);
        super.onDestroy();
    }


    @Override
    public void onFragmentInteraction(Uri uri){
    }

    /**
     * "hide.ivpoint" only hides the badge view; the persisted per-user flag is left as is, so the
     * next friend-request broadcast can show it again. "NewGameFragmentId" resets games or asks
     * for a location.
     */
    @Override
    public void onFragmentInteraction(String str) {
        if (str.equals("hide.ivpoint")) {
            ivPoint.setVisibility(View.GONE);
        }

        if(str.equals("NewGameFragmentId")){
            resumeGameOrChooseLocation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the invitation check below reads the
        // new extras instead of those from onCreate.
        setIntent(intent);
        //确定邀请入口
        String gameId = getIntent().getStringExtra("gameId");
        if (gameId != null && InfoStore.getInstance(mContext).getBoolean("invitationJoinGame", false)) {
            InfoStore.getInstance(mContext).putBoolean("invitationJoinGame", false);
            ShareResultFragment.newInstance(gameId, null).show(getSupportFragmentManager(), null);
        }

        // Shared helpers are pointed at this activity again, and the persisted in-game flag is
        // cleared, as in onResume.
        CommonUtil.setContext(this);
        ShareServer.newInstance(mContext);
        EnterGameUtils.newInstance(mContext);
        ShareServer.newInstance(mContext).setContext(mContext);

        EnterGameUtils.newInstance(mContext);
        endGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops invite popups from appearing while the activity is not in the foreground.
        isShowInviteDialog = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowInviteDialog = true;
        // The toolbar is rebuilt on every resume, so login state and nickname are read again each
        // time the activity returns. On any page other than 3 the title is cleared.
        if (AccountCenter.isLogin() && rgPager.getCurrentItem() == 3) {
            ivSex.setVisibility(View.VISIBLE);
            tvToolBarTitle.setText(AccountCenter.NewInstance().getNickName());
            SexType.setSexIcon(AccountCenter.NewInstance().getSex(), ivSex, mContext);
        } else {
            if (rgPager.getCurrentItem() == 3) {
                tvToolBarTitle.setText(getString(R.string.homeTabMe));
            } else {
                tvToolBarTitle.setText("");
            }
            ivSex.setVisibility(View.GONE);
        }
        // Guest info is loaded only when VisitorCenter has no current visitor.
        if (VisitorCenter.getMe() == null) {
            VisitorCenter.loadGuestInfo(mContext);
        }
        endGame();
    }
    /**
     * Clears the persisted "is_in_gaming" flag through the application-context store; the check
     * skips the write when the flag is already false. Called from onResume and onNewIntent.
     */
    private void endGame() {
        boolean isInGame = InfoStore.getInstance(mContext.getApplicationContext()).getBoolean("is_in_gaming", false);
        if (isInGame) {
            InfoStore.getInstance(mContext.getApplicationContext()).putBoolean("is_in_gaming", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mStartMCReceiver == null) {
            mStartMCReceiver = new StartMCReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("oversea_BD_Start_MC");
            // The first two receivers only accept broadcasts from senders holding the app's
            // broadcast permission; the create/enter receiver below is registered without one.
            registerReceiver(mStartMCReceiver, intentFilter, BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
        if (newMessageReceiver == null) {
            newMessageReceiver = new NewMessageBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("noticeInfo");
            intentFilter.addAction("floatInviteShowDialog");
            intentFilter.addAction("new.friend.request.message");
            registerReceiver(newMessageReceiver, intentFilter, BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
        if (createOrEnterGameReceiver == null) {
            createOrEnterGameReceiver = new CreateOrEnterGameReceiver(mContext);
            IntentFilter intentFilter = new IntentFilter();
            // Priority 1000 only affects ordering among receivers of ordered broadcasts for these
            // actions.
            intentFilter.setPriority(1000);
            intentFilter.addAction("com.nehtener.minemultiplayer.intent.action.game.create");
            intentFilter.addAction("com.nehtener.minemultiplayer.intent.action.game.create.result");
            intentFilter.addAction("com.nehtener.minemultiplayer.intent.action.game.enter");
            intentFilter.addAction("com.nehtener.minemultiplayer.intent.action.game.enter.result");
            intentFilter.addAction("com.nehtener.minemultiplayer.intent.action.not.found.mc.so");
            registerReceiver(createOrEnterGameReceiver, intentFilter);
        }
    }


    /**
     * In a special region, a country-based pick is tried first and the dialog appears only if it
     * fails; games are reset and refreshed in either case. Elsewhere only the dialog is shown.
     */
    private void chooseLocation(){
        RegionHelper regionHelper = new RegionHelper();
        if(regionHelper.isSpecialRegion()){
            if (!regionHelper.selectRegionByCountry()) {
                LocalDialogFragment.newInstance().show(getSupportFragmentManager(),null);
            }
            GameManager.getInstance(mContext).reset();
            rgAdapter.getGameFragment().resetAndRefresh();
        }else{
            LocalDialogFragment.newInstance().show(getSupportFragmentManager(),null);
        }
    }

    /**
     * Any non-zero area id resets and refreshes the game list; 0 falls through to chooseLocation.
     * Exceptions are caught and printed, so a failure here does not propagate to the fragment
     * callback.
     */
    private void resumeGameOrChooseLocation(){
        try {
            int aid = AreaManager.getInstance(mContext).getAreaId();
            if(aid != 0){
                GameManager.getInstance(mContext).reset();
                rgAdapter.getGameFragment().resetAndRefresh();
            }else{
                chooseLocation();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are independent ifs, not else-ifs, so one return can match a result-code branch
        // and the request-code 17 branch together.
        if (resultCode == 520) {
            rbGame.setChecked(true);
            clickGameTab();
            // Returning to the game tab also re-binds ShareServer to this activity and forwards
            // the full result to the game fragment.
            ShareServer.newInstance(mContext).setContext(mContext);
            rgAdapter.getGameFragment().onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == 111) {
            // The activity finishes, then opens AccountActivity with isRegister false and logout
            // true.
            finish();
            Intent intent = new Intent(mContext, AccountActivity.class);
            startActivity(intent.putExtra("isRegister", false).putExtra("logout", true));
        }
        if (requestCode == 17) {
            // leaveGame runs on every return from the game, even while finishing; prompts are
            // shown only while the activity is not finishing.
            StartMc.NewInstance(mContext).leaveGame();
            if (!isFinishing()) {
                // 通过data给用户弹板行为做控制
                // 被踢
                if (data != null && data.getBooleanExtra("KickOut", false)) {
                    // A kick-out wins over the other prompts and also disables PromptPreferences;
                    // the game-state prompt comes next, and the report only if neither applies.
                    PromptPreferences.setEnabled(false);
                    AppHelper.showKickOutPrompt(this);
                } else if (McStateChecker.needsPrompt()) {
                    AppHelper.showMcPrompt(this);
                } else {
                    // Defaults stand in when no data came back. Example: lastGame_time 300,
                    // lastGame_growth 5 and isHost true give a report built with (300, 5, true,
                    // false); the dialog is shown only when NewUserUtil allows it.
                    int lastGameTime = 0;
                    int lastGameGrowth = 0;
                    boolean isHost = false;
                    boolean isKickOut = false;
                    if (data != null) {
                        lastGameTime = data.getIntExtra("lastGame_time", 0);
                        lastGameGrowth = data.getIntExtra("lastGame_growth", 0);
                        isHost = data.getBooleanExtra("lastGame_isHost", false);
                        isKickOut = data.getBooleanExtra("KickOut", false);
                    }
                    Log.e("UserGameReport", "lastGameTime=" + lastGameTime + ",growth:" + lastGameGrowth + ",isHost:" + isHost + ",isKickOut" + isKickOut);
                    if(NewUserUtil.isAllowed()) {
                        UserGameReportDialog userGameReportDialog = new UserGameReportDialog(this, lastGameTime, lastGameGrowth, isHost, isKickOut);
                        userGameReportDialog.show();
                    }
                }
            }
        }

    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it, since the current time minus 0 exceeds waitTime.
     */
    long touchTime = 0;
    /**
     * Length in milliseconds of the double-press exit window.
     */
    long waitTime = 2000;

    /**
     * Example: a press at 10000 shows the toast and stores 10000; a press at 11500 (1500 < 2000)
     * exits; a press at 12500 instead (2500 >= 2000) shows the toast again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if((currentTime-touchTime)>=waitTime) {
            CommonUtil.showToastText(this, getString(R.string.other_on_game));
            touchTime = currentTime;
        } else {
            // App.enabled is set false before the exit call; both callbacks kill the process only
            // if it is still false when the call returns, on success and error alike.
            App.enabled = false;
            CacheManager.getInstance(mContext).vacuum();
            finish();
            WebApi.exitApp(mContext, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!App.enabled) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (!App.enabled) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
    }
}
