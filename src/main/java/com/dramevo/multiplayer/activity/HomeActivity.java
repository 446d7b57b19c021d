/*
 * Decides where the player goes at start-up and, for a logged-in account, runs the tabbed home
 * screen. initView sends a guest to the guest home, fetching a guest account first if none is
 * stored, and sends a logged-out account to the login screen; in both cases it sets passedOn so
 * the later lifecycle callbacks skip their work. Otherwise it builds a view pager whose page
 * follows the radio groups, connects chat, and starts the version, setting and poster loaders.
 * Receivers registered in onStart and released in onDestroy launch the game, refresh the notice,
 * friend-request dot and invite dialog, and handle game create and enter actions. The game is
 * started for result with request code 17, and onActivityResult then shows the after-game prompt
 * or report.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.HomeRgAdapter;
import com.dramevo.multiplayer.advert.ChatManager;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.data.loader.LoadPoster;
import com.dramevo.multiplayer.data.loader.LoadRemoteSetting;
import com.dramevo.multiplayer.advert.McStateChecker;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.fragment.DialogCreateOrJoinFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PromptPreferences;
import com.dramevo.multiplayer.util.RegionHelper;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.MarqueeTextView;
import com.dramevo.multiplayer.view.MoreMenu;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.activity.VisitorActivity;
import com.dramevo.visitor.data.VisitorCenter;
import com.google.gson.Gson;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;

import io.rong.imlib.RongIMClient;

/**
 * The screen the app opens on. A logged-in player gets the five home pages (rooms, history,
 * friends, me, following). On a device where no account was used, the player goes on as a guest
 * to VisitorActivity, after a guest account is fetched on the first start; after a logout the
 * login screen comes instead.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in initView, so the listeners, callbacks and receivers below that run
     * later all use the same context.
     */
    Context context;
    TextView titleText;
    RadioGroup relationBarGroup;
    RadioGroup gameBarGroup;
    ImageButton searchButton;
    ImageView sexIcon;
    BanSlideViewPager pager;
    RadioButton friendBarTab;
    RadioButton focusBarTab;

    private RadioGroup homeGroup;
    private RadioButton gameTab;
    private RadioButton recommendTab;
    private RadioButton historyTab;
    private ImageButton newButton;
    private ImageView pointIcon;
    private LinearLayout noticeLayout;
    private MarqueeTextView noticeText;
    private Button noticeCloseButton;
    private Notice notice;
    private MoreMenu menu;
    HomeRgAdapter rgAdapter;

    /**
     * These stay null until onStart registers them, so a later onStart, when the screen comes back
     * to the front, does not register a second copy. onDestroy sets each back to null after
     * unregistering it.
     */
    private StartMCReceiver startMCReceiver;
    private NewMessageReceiver newMessageReceiver;
    private CreateOrEnterGameReceiver createOrEnterGameReceiver;
    /**
     * True only between onResume and onPause, so a floating invite is shown only while this screen
     * is in the foreground.
     */
    private boolean isShowInviteDialog = true;
    /**
     * Set when initView hands off to the guest or login screen without inflating the layout. The
     * views and the adapter are then null, so onStart, onResume and onNewIntent return early, and
     * onDestroy skips the shared teardown that only the full path set up.
     */
    private boolean passedOn;

    /**
     * Time of the last back press that showed the exit toast. For example, a press at 10000 ms
     * stores 10000, and a press at 11500 ms falls 1500 ms later, inside waitTime, so the app
     * exits. A press at 12500 ms would instead show the toast again and restart the window.
     */
    private long touchTime = 0;
    private final long waitTime = 2000;

    /**
     * Shared by the new-game button, set in initViews, and the search button, set in
     * resetToHomeBar; the view id picks the action.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNew:
                    new DialogCreateOrJoinFragment().show(getSupportFragmentManager(), "DialogCreateOrJoinFragment");
                    break;
                case R.id.btnSearch:
                    // Request code 112. onActivityResult acts on the result codes 520 and 111
                    // whatever the request was, so a search page that returns one of them triggers
                    // those branches.
                    startActivityForResult(new Intent(context, SearchActivity.class), 112);
                    break;
            }
        }
    };

    /**
     * The menu is created once, on the first tap, and each later tap toggles it. The listener is
     * attached again every time the menu is shown.
     */
    View.OnClickListener searchMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (menu == null) {
                menu = new MoreMenu(context);
            }
            if (menu.isShowing()) {
                menu.dismiss();
            } else {
                menu.showAt(v);
                menu.setListener(new MoreMenuListener(HomeActivity.this));
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;
        // Opened again before the exit call of a double back press answers: the app stays.
        App.enabled = true;
        // The stored login is also read by App's start thread, which may not have run yet.
        if (AccountCenter.getObject() == null) {
            AccountCenter.loadUserInfo(context);
        }
        // Runs before the guest and login branches, so GameType is set up whichever screen
        // follows.
        GameType.NewInstance(context);
        // The guest test comes before the login test, so a guest device never reaches the account
        // check.
        if (InfoStore.getInstance(context).isVisitor()) {
            passedOn = true;
            startGuest();
            return;
        }
        // An account was used on this device and logged out: the login screen comes first.
        if (!AccountCenter.isLogin()) {
            passedOn = true;
            // finish removes this screen from the back stack, so backing out of the login screen
            // does not return to an empty home screen.
            finish();
            startActivity(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true));
            return;
        }

        // Only a logged-in, non-guest account gets this far.
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        CommonUtil.setContext(this);
        ShareServer.newInstance(context).setContext(context);
        EnterGameUtils.newInstance(context);

        initViews();
        rgAdapter = new HomeRgAdapter(getSupportFragmentManager(), toolbar.getLayoutParams().height);
        pager.setAdapter(rgAdapter);
        // The check listeners were attached in initViews, so checking the three tabs here fires
        // HomeRadioCheckListener. The pager is then forced to page 0 without animation.
        rgAdapter.getNewGameFragment().setInitPending(true);
        gameTab.setChecked(true);
        recommendTab.setChecked(true);
        friendBarTab.setChecked(true);
        pager.setCurrentItem(0, false);

        // Reads the gameId extra of the intent that started this screen.
        showInvitation();
        // The chat client, for the friends' messages and the in-game chat.
        ChatManager.connect(context, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // init runs before preloadAll.
        CmAdLogic.init();
        CmAdLogic.preloadAll();
        // The start-time checks: a newer app version, the remote setting, the notice and poster.
        new CheckAppVersion(this, false).execute();
        new LoadRemoteSetting().execute();
        new LoadPoster().execute();
    }

    /**
     * A guest who has no guest account yet gets one for this device; the guest home follows.
     */
    private void startGuest() {
        // getMe returns non-null once a guest account was saved on an earlier start, so no network
        // call is made then.
        VisitorCenter.loadGuestInfo(context);
        if (VisitorCenter.getMe() != null) {
            openGuestHome();
            return;
        }
        // The device's Android id identifies the guest to the server.
        WebApi.getGuestToken(context, App.getAndroidId(), 0, new ApiCallback<VisitorCenter>() {
            @Override
            public void onSuccess(VisitorCenter result) {
                // The shared guest object is filled from the reply and saved, so the next start
                // takes the stored-account branch above.
                VisitorCenter me = VisitorCenter.newInstance();
                me.setUserId(result.getUserId());
                me.setNickName(result.getNickName());
                me.setToken(result.getToken());
                me.setRongToken(result.getRongToken());
                VisitorCenter.saveGuestInfo(context);
                openGuestHome();
            }

            @Override
            public void onError(String error) {
                CommonUtil.showToastText(context, getString(R.string.guestSignUpFailure));
                // No home screen was opened, so the app closes after the toast.
                finish();
            }
        });
    }

    private void openGuestHome() {
        // Extras that started this screen, such as gameId, are passed on to the guest home.
        Intent intent = new Intent(context, VisitorActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void initViews() {
        pager = (BanSlideViewPager) findViewById(R.id.rgPager);
        titleText = (TextView) findViewById(R.id.tvToolBarTitle);
        sexIcon = (ImageView) findViewById(R.id.ivSex);
        searchButton = (ImageButton) findViewById(R.id.btnSearch);
        newButton = (ImageButton) findViewById(R.id.btnNew);
        pointIcon = (ImageView) findViewById(R.id.ivPoint);
        noticeText = (MarqueeTextView) findViewById(R.id.tvMsg);
        noticeLayout = (LinearLayout) findViewById(R.id.llMsg);
        noticeCloseButton = (Button) findViewById(R.id.btnMsgClose);

        homeGroup = (RadioGroup) findViewById(R.id.rgHome);
        gameBarGroup = (RadioGroup) findViewById(R.id.rgGameBar);
        relationBarGroup = (RadioGroup) findViewById(R.id.rgRelationBar);
        gameTab = (RadioButton) findViewById(R.id.rbGame);
        recommendTab = (RadioButton) findViewById(R.id.rbRecommend);
        historyTab = (RadioButton) findViewById(R.id.rbHistory);
        friendBarTab = (RadioButton) findViewById(R.id.rbFriendBar);
        focusBarTab = (RadioButton) findViewById(R.id.rbFocusBar);

        // A single listener instance serves all three groups.
        HomeRadioCheckListener checkListener = new HomeRadioCheckListener(this);
        homeGroup.setOnCheckedChangeListener(checkListener);
        gameBarGroup.setOnCheckedChangeListener(checkListener);
        relationBarGroup.setOnCheckedChangeListener(checkListener);

        pager.setScrollBle(false);
        noticeText.setOnClickListener(this);
        noticeCloseButton.setOnClickListener(this);
        newButton.setOnClickListener(searchListener);
        // Needs noticeLayout and noticeText, found above.
        showNotice();
    }

    /**
     * The game tab: the rooms/history bar, the search button, and the sub-page last chosen.
     */
    final void resetToHomeBar() {
        titleText.setText("");
        sexIcon.setVisibility(View.GONE);
        searchButton.setOnClickListener(searchListener);
        searchButton.setImageResource(R.drawable.btn_search_selector);
        relationBarGroup.setVisibility(View.GONE);
        gameBarGroup.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        // Page 0 holds rooms and page 1 holds history. History is checked explicitly, so the bar
        // and the page agree whenever rooms is not checked.
        if (recommendTab.isChecked()) {
            pager.setCurrentItem(0, false);
        } else {
            historyTab.setChecked(true);
            pager.setCurrentItem(1, false);
        }
    }

    private void showNotice() {
        notice = InfoStore.getInstance(context).getNotice();
        // Shown only while the current time lies strictly between the start and stop times and the
        // notice has not been looked at. For example, with start 1000 and stop 5000, a time of
        // 3000 shows it and a time of 5000 hides it.
        if (notice.getStartTime() < System.currentTimeMillis() && notice.getStopTime() > System.currentTimeMillis() && !notice.isLook()) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(notice.getMsg());
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A room shared with the player opens with its details when the app was started for it.
     */
    private void showInvitation() {
        String gameId = getIntent().getStringExtra("gameId");
        // The stored flag is cleared before the dialog opens, so a repeated onNewIntent with the
        // same gameId does not show the dialog again unless the flag is set anew.
        if (gameId != null && InfoStore.getInstance(context).getBoolean("invitationJoinGame", false)) {
            InfoStore.getInstance(context).putBoolean("invitationJoinGame", false);
            ShareResultFragment.newInstance(gameId, null).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the marquee text and the close button open the notice dialog, which is given the
        // layout it controls.
        switch (v.getId()) {
            case R.id.tvMsg:
            case R.id.btnMsgClose:
                CommonDialog.showNotice(context, notice, noticeLayout);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The views and receivers below belong only to the full home screen.
        if (passedOn) {
            return;
        }
        if (startMCReceiver == null) {
            startMCReceiver = new StartMCReceiver();
            // Passing the app permission means only senders holding it get their broadcasts
            // delivered to this receiver.
            registerReceiver(startMCReceiver, new IntentFilter("oversea_BD_Start_MC"), BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
        if (newMessageReceiver == null) {
            newMessageReceiver = new NewMessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("noticeInfo");
            filter.addAction("floatInviteShowDialog");
            filter.addAction("new.friend.request.message");
            registerReceiver(newMessageReceiver, filter, BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
        if (createOrEnterGameReceiver == null) {
            createOrEnterGameReceiver = new CreateOrEnterGameReceiver(context);
            IntentFilter filter = new IntentFilter();
            // Priority 1000 puts this receiver ahead of lower-priority ones for ordered
            // broadcasts. It is registered without a permission.
            filter.setPriority(1000);
            filter.addAction("com.nehtener.minemultiplayer.intent.action.game.create");
            filter.addAction("com.nehtener.minemultiplayer.intent.action.game.create.result");
            filter.addAction("com.nehtener.minemultiplayer.intent.action.game.enter");
            filter.addAction("com.nehtener.minemultiplayer.intent.action.game.enter.result");
            filter.addAction("com.nehtener.minemultiplayer.intent.action.not.found.mc.so");
            registerReceiver(createOrEnterGameReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (passedOn) {
            return;
        }
        isShowInviteDialog = true;
        // Page 3 is the me page, so only it shows the nickname and sex icon in the toolbar.
        if (pager.getCurrentItem() == 3) {
            sexIcon.setVisibility(View.VISIBLE);
            titleText.setText(AccountCenter.NewInstance().getNickName());
            SexType.setSexIcon(AccountCenter.NewInstance().getSex(), sexIcon, context);
        } else {
            titleText.setText("");
            sexIcon.setVisibility(View.GONE);
        }
        // Clears a game flag left set, each time the screen returns.
        endGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowInviteDialog = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, so showInvitation reads its gameId, and any later
        // getIntent sees it even when passedOn is set.
        setIntent(intent);
        if (passedOn) {
            return;
        }
        showInvitation();
        // The shared helpers are bound to this activity again.
        CommonUtil.setContext(this);
        ShareServer.newInstance(context).setContext(context);
        EnterGameUtils.newInstance(context);
        endGame();
    }

    @Override
    protected void onDestroy() {
        if (startMCReceiver != null) {
            unregisterReceiver(startMCReceiver);
            startMCReceiver = null;
        }
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
        if (createOrEnterGameReceiver != null) {
            // release runs before the receiver is unregistered.
            createOrEnterGameReceiver.release();
            unregisterReceiver(createOrEnterGameReceiver);
            createOrEnterGameReceiver = null;
        }
        // The shared helpers were only set up on the full path.
        if (!passedOn) {
            EnterGameUtils.newInstance(context).unregisterReceiver();
            ShareServer.setMe(null);
        }
        super.onDestroy();
    }

    /**
     * The game left its flag set when it was closed from outside the app.
     */
    private void endGame() {
        // The flag is cleared only when it is set.
        if (InfoStore.getInstance(getApplicationContext()).getBoolean("is_in_gaming", false)) {
            InfoStore.getInstance(getApplicationContext()).putBoolean("is_in_gaming", false);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String value) {
        // Fragments send plain strings: one hides the friend-request dot, the other asks for the
        // room list.
        if (value.equals("hide.ivpoint")) {
            pointIcon.setVisibility(View.GONE);
        }
        if (value.equals("NewGameFragmentId")) {
            resumeGameOrChooseLocation();
        }
    }

    /**
     * The room list loads once a region is chosen; without one the region is taken from the
     * country where it can be, or the player picks it.
     */
    private void resumeGameOrChooseLocation() {
        // An area id of 0 means no region has been chosen yet.
        if (AreaManager.getInstance(context).getAreaId() != 0) {
            GameManager.getInstance(context).reset();
            rgAdapter.getNewGameFragment().resetAndRefresh();
        } else {
            RegionHelper regionHelper = new RegionHelper();
            // The country lookup runs only in a special region. If that test fails, or the lookup
            // picks no region, the player chooses one in the dialog.
            if (regionHelper.isSpecialRegion() && regionHelper.selectRegionByCountry()) {
                GameManager.getInstance(context).reset();
                rgAdapter.getNewGameFragment().resetAndRefresh();
            } else {
                LocalDialogFragment.newInstance().show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 520 switches to the game tab and hands the result to the rooms page.
        if (resultCode == 520) {
            gameTab.setChecked(true);
            resetToHomeBar();
            ShareServer.newInstance(context).setContext(context);
            rgAdapter.getNewGameFragment().onActivityResult(requestCode, resultCode, data);
        }
        // Result 111 replaces the home with the login screen.
        if (resultCode == 111) {
            finish();
            startActivity(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true));
        }
        // Request 17 is the one StartMCReceiver launches the game with. leaveGame always runs, but
        // the report is skipped when the activity is finishing, for example after result 111.
        if (requestCode == 17) {
            StartMc.NewInstance(context).leaveGame();
            if (!isFinishing()) {
                showGameReport(data);
            }
        }
    }

    /**
     * After a game: the kick-out notice, the repair hint, or the report of the game played.
     */
    private void showGameReport(Intent data) {
        // Only one of the three is shown, in this order of precedence. A missing result intent
        // counts as a game with time 0, growth 0 and no host.
        if (data != null && data.getBooleanExtra("KickOut", false)) {
            PromptPreferences.setEnabled(false);
            AppHelper.showKickOutPrompt(this);
        } else if (McStateChecker.needsPrompt()) {
            AppHelper.showMcPrompt(this);
        } else if (NewUserUtil.isAllowed()) {
            int lastGameTime = data == null ? 0 : data.getIntExtra("lastGame_time", 0);
            int lastGameGrowth = data == null ? 0 : data.getIntExtra("lastGame_growth", 0);
            boolean isHost = data != null && data.getBooleanExtra("lastGame_isHost", false);
            new UserGameReportDialog(this, lastGameTime, lastGameGrowth, isHost, false).show();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - touchTime >= waitTime) {
            CommonUtil.showToastText(this, getString(R.string.other_on_game));
            touchTime = currentTime;
        } else {
            // Clears the enabled flag and compacts the cache before finishing, then tells the
            // server the app is leaving; the callback is used only if that call fails.
            App.enabled = false;
            CacheManager.getInstance(context).vacuum();
            finish();
            WebApi.exitApp(context, new ExitOnFailureCallback(this));
        }
    }

    private class StartMCReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The received broadcast intent itself, extras included, is redirected to the game's
            // MainActivity.
            intent.setComponent(new ComponentName(context, MainActivity.class));
            startActivityForResult(intent, 17);
        }
    }

    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            switch (intent.getAction()) {
                case "new.friend.request.message":
                    // The flag key includes the user id, so each account keeps its own dot. For
                    // example, user 7 with a count of 2 stores true under
                    // newFriendRequestTabFlag7. A count of 0 leaves the stored flag as it is, so
                    // the dot still shows an earlier request.
                    long userId = AccountCenter.NewInstance().getUserId();
                    if (intent.getIntExtra("new_message_count", 0) > 0) {
                        InfoStore.getInstance(context).putBoolean("newFriendRequestTabFlag" + userId, true);
                    }
                    boolean newRequest = InfoStore.getInstance(context).getBoolean("newFriendRequestTabFlag" + userId, false);
                    pointIcon.setVisibility(newRequest ? View.VISIBLE : View.GONE);
                    break;
                case "noticeInfo":
                    showNotice();
                    break;
                case "floatInviteShowDialog":
                    // Gson returns null for a missing extra, which the null test then skips.
                    Search invite = new Gson().fromJson(intent.getStringExtra("inviteInfo"), Search.class);
                    if (invite != null && invite.isOnline() && !StartMc.NewInstance(context).isInGame() && isShowInviteDialog) {
                        // The inviter's nickname is used as the fragment tag.
                        FloatInviteDialogFragment.newInstance(invite, null).show(getSupportFragmentManager(), invite.getNickName());
                    }
                    break;
            }
        }
    }
}
