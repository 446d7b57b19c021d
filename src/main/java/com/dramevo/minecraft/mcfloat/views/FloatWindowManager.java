/*
 * Builds and owns the in-game floating panel and two status overlays. The constructor picks a
 * panel layout by host role and script support. It adds hidden growth and sounder overlays to the
 * window manager at once and registers a receiver that shows or hides the sounder. Then it creates
 * the tab views and wires the radio group. Tab views live in a map keyed by radio button id, and
 * TabCheckedListener calls onTabChanged and refreshRoomInfo on each switch. One instance is kept
 * in a static field: getOrCreate builds it once, getInstance returns it or null, and release tears
 * everything down and clears it.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloatWindowManager {

    View mainView = null;


    /**
     * Set only by getOrCreate and cleared by release; calling the public constructor directly does
     * not set it.
     */
    private static FloatWindowManager instance;
    private  View sounderView = null;
    private View growthView = null;
    private  LayoutParams sounderParams = null;
    private LayoutParams  growthParams = null;

    private LayoutParams  mainParams = null;
    private boolean mainViewAdded = false;
    private RadioGroup tabGroup = null;
    /**
     * Radio button id to the tab view it shows; filled by initTabs and read by onTabChanged.
     */
    private Map<Integer, FloatBaseView> tabViews = new HashMap();
    private WindowManager windowManager = null;
    private FloatIcon floatIcon = null;
    /**
     * Static, so each constructor call replaces the value shared by every instance.
     */
    private static VoiceFloatIcon voiceIcon = null;
    Context context = null;
    FloatWindowManager.FloatTabs tabs;
    private FloatGrowthTimer growthTimer;
    private final BroadcastReceiver voiceReceiver = new FloatWindowManager.VoiceBroadcastReceiver();
    View.OnClickListener clickListener = null;
    /**
     * The constructor sets this on the main view and then replaces it with backKeyListener, since
     * a view holds one key listener at a time.
     */
    public  View.OnKeyListener keyListener = new NoOpKeyListener(this);

    public  View.OnKeyListener backKeyListener = new BackKeyListener(this);

    public  View.OnTouchListener touchListener = new OutsideTouchListener(this);

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /**
     * The arguments are used only on the first call; later calls return the existing instance and
     * ignore them.
     */
    public static FloatWindowManager getOrCreate(Context context, View.OnClickListener listener, FloatIcon floatIcon, VoiceFloatIcon voiceIcon) {
        if(instance == null) {
            instance = new FloatWindowManager(context, listener, floatIcon, voiceIcon);
        }

        return instance;
    }

    public FloatWindowManager(Context context, View.OnClickListener listener, FloatIcon floatIcon, VoiceFloatIcon voiceIcon) {
        this.context = context;
        this.floatIcon = floatIcon;
        this.voiceIcon = voiceIcon;
        this.clickListener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mainParams = new LayoutParams();
        this.mainParams.gravity = Gravity.CENTER;
        this.mainParams.format = PixelFormat.RGBA_8888;
        this.mainParams.flags = 4195328;
        WorldMapHelper.setContext(this.context);

        // Four layouts: host or not, each with a variant for versions without script support.
        // Whichever is chosen must contain every view id that initTabs and setupTabGroup look up.
        if(McController.NewInstance(context).isHost()) {
            if(!McVersion.isSupportScript()) {
                this.mainView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host_v12, null);
            }else {
                this.mainView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host, null);
            }
        } else if(!McVersion.isSupportScript()){
                this.mainView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost_v12, null);
        }

        else {
            this.mainView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost, null);
        }

        this.mainView.setTag("MAIN_VIEW");
        this.mainView.setOnKeyListener(this.keyListener);
        this.mainView.setOnTouchListener(this.touchListener);


        // Lets the panel take focus when touched so its key listener receives key events.
        this.mainView.setFocusableInTouchMode(true);
        this.mainView.setOnKeyListener(backKeyListener);

        // The locals named growthParams and sounderParams hold the display metrics and the screen
        // height in pixels. They shadow the fields, so the fields below are reached through this.
        DisplayMetrics growthParams = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(growthParams);
        int sounderParams = growthParams.heightPixels;
        this.growthView = LayoutInflater.from(this.context).inflate(R.layout.float_growth_view, null);
        this.growthParams = new LayoutParams();
        this.growthParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.growthParams.format = PixelFormat.RGBA_8888;
        this.growthParams.width = -2;
        this.growthParams.height = -2;
        this.growthParams.gravity = Gravity.LEFT;
        // Example: with a height of 1920, y = -(960 - 192) = -768; the sounder overlay below uses
        // the same value.
        this.growthParams.y = -(sounderParams / 2 - sounderParams / 10);
        this.growthView.setVisibility(View.GONE);
        // Both overlays are added here and later only toggled between hidden and visible; release
        // removes them.
        this.windowManager.addView(this.growthView, this.growthParams);

        McController.getObject();
        // The context must be an Activity, or this cast throws.
        this.growthTimer = new FloatGrowthTimer(this.growthView, (Activity)context);

        this.sounderView = LayoutInflater.from(this.context).inflate(R.layout.float_sounder_view, null);
        this.sounderParams = new LayoutParams();
        this.sounderParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.sounderParams.format = PixelFormat.RGBA_8888;
        this.sounderParams.width = -2;
        this.sounderParams.height = -2;
        this.sounderParams.gravity = Gravity.RIGHT;
        this.sounderParams.y = -(sounderParams / 2 - sounderParams / 10);
        this.sounderView.setVisibility(View.GONE);
        this.windowManager.addView(this.sounderView, this.sounderParams);
        // Both actions are handled by voiceReceiver, which release unregisters.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nehtener.minemultiplayer.float.play.voice");
        intentFilter.addAction("com.nehtener.minemultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME");
        context.registerReceiver(this.voiceReceiver, intentFilter);
        // initTabs needs the inflated mainView and checks the first tab before setupTabGroup
        // attaches the change listener, so that initial check never reaches TabCheckedListener.
        this.initTabs();
        this.setupTabGroup();
    }

    /**
     * Does nothing until game data exists. A host sees the room id; a client also sees host ping
     * plus own ping, for example 40 and 25 show as "65 ms".
     */
    final void refreshRoomInfo() {
        if(McController.NewInstance(this.context).getGameData() != null) {
            if(McController.NewInstance(this.context).isHost()) {
                this.tabs.pingText.setText(this.context.getString(R.string.float_cmd_room_id) + McController.NewInstance(this.context).getGameData().getHostId());
            } else {
                this.tabs.pingText.setText(this.context.getString(R.string.float_cmd_room_id) + McController.NewInstance(this.context).getGameData().getHostId() + "\n" + this.context.getString(R.string.float_cmd_room_ping) + (Client.HostPing() + Client.SelfPing() ) + " ms");
            }
        }

    }

    // Shows the view of the selected tab and hides all others.
    public void onTabChanged(int tabBtnId) {
        // Every tab is visited, so exactly one is shown when the id is a key; an id that is not a
        // key hides them all.
        Iterator iterator = this.tabViews.keySet().iterator();

        while(iterator.hasNext()) {
            int btnId = ((Integer)iterator.next()).intValue();
            if(btnId == tabBtnId) {
                ((FloatBaseView)this.tabViews.get(Integer.valueOf(btnId))).show();
            } else {
                ((FloatBaseView)this.tabViews.get(Integer.valueOf(btnId))).hide();
            }
        }

    }

    /**
     * Shows the sounder overlay with the sender's nickname on the play action and hides it on the
     * cancel action.
     */
    private class VoiceBroadcastReceiver extends BroadcastReceiver {
        private VoiceBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            byte actionIndex = -1;
            // The hash narrows the action and equals confirms it; an action that matches neither
            // leaves the index at -1 and nothing happens.
            switch(action.hashCode()) {
                case -273866439:
                    if(action.equals("com.nehtener.minemultiplayer.float.play.voice")) {
                        actionIndex = 0;
                    }
                    break;
                case 661734344:
                    if(action.equals("com.nehtener.minemultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME")) {
                        actionIndex = 1;
                    }
            }

            switch(actionIndex) {
                case 0:
                    // A missing nickname extra shows an empty name.
                    String senderNickName = intent.getExtras().getString("senderNickName", "");
                    if(FloatWindowManager.this.sounderView != null) {
                        TextView tv = (TextView) FloatWindowManager.this.sounderView.findViewById(R.id.tvSounder);
                        if(tv != null) {
                            FloatWindowManager.this.sounderView.setVisibility(View.VISIBLE);
                            tv.setText(senderNickName);
                        }
                    }
                    break;
                case 1:
                    if(FloatWindowManager.this.sounderView != null) {
                        FloatWindowManager.this.sounderView.setVisibility(View.GONE);
                    }
            }

        }
    }

    /**
     * Builds a dialog with the given title and message that a touch outside does not close; the OK
     * button's listener receives the dialog so it can close it.
     */
    public void showKickOutDialog(String title, String desc, boolean isReconnect) {
        try {
            if(this.context != null) {
                View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_kick_out_server, null);
                final Dialog dialog = new Dialog(this.context);
                dialog.getWindow().setBackgroundDrawableResource(17170445);
                dialog.requestWindowFeature(1);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(false);
                ((TextView)dialogView.findViewById(R.id.tvTitle)).setText(title);
                ((TextView)dialogView.findViewById(R.id.tvMsg)).setText(desc);
                // For a reconnect, a broadcast asks to leave the chat room whose id is the host
                // id.
                if(isReconnect) {
                    Intent intent = (new Intent("com.nehtener.minemultiplayer.float.leave.chat.room")).putExtra("chatRoomId", "" + McController.NewInstance(this.context).getGameData().getHostId());
                    App.getAppContext().sendBroadcast(intent);
                }

                dialogView.findViewById(R.id.btnSure).setOnClickListener(new KickOutOkClickListener(this,dialog));

                dialog.show();
            }
        } catch (Exception e) {
            // Any exception, including one from missing game data in the reconnect branch, ends
            // the setup early and is only logged.
            Log.e("ChatRoom", "kickOutServer");
        }

    }

    /**
     * The group listener forwards each checked change to onTabChanged and refreshRoomInfo; every
     * main layout must contain this group.
     */
    public void setupTabGroup() {
        this.tabGroup = (RadioGroup) this.mainView.findViewById(R.id.main_tab_group);
        this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * Each tab view is built on the shared mainView and registered under its radio button id;
     * pingText must be found before refreshRoomInfo runs below.
     */
    public void initTabs() {
        this.tabs = new FloatWindowManager.FloatTabs();
        this.tabs.kickTab = new FloatPlayerListView(this.context, this.mainView);
        this.tabs.configTab = new FloatConfigView(this.context, this.mainView);
        this.tabs.gotoTab = new GotoView(this.context, this.mainView);
        this.tabs.goodsTab = new GoodsView(this.context, this.mainView);
        this.tabs.screenTab = new FloatScreenshotView(this.context, this.mainView);
        this.tabs.bagTab = new FloatMyBagView(this.context, this.mainView);
        this.tabs.backupTab = new FloatBackupMapView(this.context, this.mainView);
        this.tabs.focusTab = new FloatFocusView(this.context, this.mainView);
        this.tabs.shareTab = new FloatShareView(this.context, this.mainView, this);
        this.tabs.chartTab = new FloatChartView(this.context, this.mainView);
        this.tabs.voiceTab = new FloatVoiceView(this.context, this.mainView, this.voiceIcon);
        this.tabs.mapInfoTab = new FloatMapInfoSettingView(this.context, this.mainView);
        this.tabs.pingText = (TextView) this.mainView.findViewById(R.id.radio_tab_ping);
        this.tabs.shareRadio = (RadioButton) this.mainView.findViewById(R.id.radio_tab_share);
        this.tabs.pingText.setEnabled(false);
        this.tabViews.put(R.id.radio_tab_kick, this.tabs.kickTab);
        this.tabViews.put(R.id.radio_tab_config, this.tabs.configTab);
        this.tabViews.put(R.id.radio_tab_goto, this.tabs.gotoTab);
        this.tabViews.put(R.id.radio_tab_screen, this.tabs.screenTab);
        this.tabViews.put(R.id.radio_tab_bag, this.tabs.bagTab);
        this.tabViews.put(R.id.radio_tab_goods, this.tabs.goodsTab);
        this.tabViews.put(R.id.radio_tab_backup, this.tabs.backupTab);
        this.tabViews.put(R.id.radio_tab_focus, this.tabs.focusTab);
        this.tabViews.put(R.id.radio_tab_share, this.tabs.shareTab);
        this.tabViews.put(R.id.radio_tab_chart, this.tabs.chartTab);
        this.tabViews.put(R.id.radio_tab_voice, this.tabs.voiceTab);
        this.tabViews.put(R.id.radio_tab_map_info_setting, this.tabs.mapInfoTab);
        // The map-info tab button is shown only to a host whose game version matches exactly; its
        // view stays registered in the map either way.
        if(McController.NewInstance(this.context).isHost() && McVersion.isExactMatch(this.context)) {
            this.mainView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.VISIBLE);
        } else {
            this.mainView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.GONE);
        }

        this.refreshRoomInfo();
        ((RadioButton)this.mainView.findViewById(R.id.radio_tab_kick)).setChecked(true);
        // Called directly because the group listener is not attached yet, so checking the button
        // above does not switch views.
        this.onTabChanged(R.id.radio_tab_kick);
        this.refreshVoiceIcon();
    }

    /**
     * Guarded so the panel is added once; each opening also syncs the voice volume and refreshes
     * the room info.
     */
    public void showMainView() {
        if(!this.mainViewAdded) {
            this.windowManager.addView(this.mainView, this.mainParams);
            this.mainViewAdded = true;
            this.tabs.voiceTab.syncVolume();
            this.refreshRoomInfo();
        }

    }

    /**
     * Removes the panel only if it was added, so repeated calls are harmless.
     */
    public void hideMainView() {
        if(this.mainViewAdded) {
            this.windowManager.removeView(this.mainView);
            this.mainViewAdded = false;
        }

    }

    /**
     * The game has ended: the panel and both overlays leave the screen, the growth timer and the
     * voice receiver stop, and the next game gets a new manager.
     */
    public void release() {
        this.hideMainView();
        this.tabs.configTab.hideFloatButton();
        // Call once per instance: these removals and the unregister below run without any guard.
        this.windowManager.removeView(this.growthView);
        this.windowManager.removeView(this.sounderView);
        this.context.unregisterReceiver(this.voiceReceiver);
        this.tabs.chartTab.release();
        this.growthTimer.stop();
        instance = null;
    }

    public void showConfigFloat() {
        this.tabs.configTab.hideFloatButton();
    }

    public void hideConfigFloat() {
        this.tabs.configTab.syncJumpRight();
    }

    public void hideMainViewQuietly() {
        if(this.mainViewAdded) {
            this.windowManager.removeView(this.mainView);
            this.mainViewAdded = false;
        }

    }

    /**
     * The per-user flag decides both the share tab's background and the floating icon's message
     * picture; floatIcon must be non-null.
     */
    public void refreshShareBadge() {
        if(InfoStore.getInstance(this.context).getBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false)) {
            this.tabs.shareRadio.setBackgroundResource(R.drawable.float_friend_notice_selector);
            // Only the true case notifies the share tab listener.
            this.tabs.shareTab.getListener().postDate(true);
            this.floatIcon.setMessageIcon(true);
        } else {
            this.tabs.shareRadio.setBackgroundResource(R.drawable.float_cmd_selector_bg);
            this.floatIcon.setMessageIcon(false);
        }

    }

    public void refreshVoiceIcon() {
        // The voice icon is updated only when it exists and the user has not closed it. It stays
        // hidden while the stored leave-chat-room flag is true, which is also the default.
        if(this.voiceIcon != null && !PrefUtils.NewInstance(this.context).isCloseVoiceIcon()) {
            this.voiceIcon.setHidden(PrefUtils.NewInstance(this.context).getBoolean("isLeaveChatRoom", true));
        }

        // Runs whether or not the voice icon was updated.
        this.refreshShareBadge();
    }

    /**
     * Holder for the tab views and two controls from mainView, filled once by initTabs.
     */
    public class FloatTabs {
        RadioButton shareRadio;
        FloatPlayerListView kickTab;
        FloatConfigView configTab;
        GotoView gotoTab;

        FloatMyBagView bagTab;
        FloatShareView shareTab;
        FloatBackupMapView backupTab;
        FloatFocusView focusTab;
        FloatChartView chartTab;
        FloatMapInfoSettingView mapInfoTab;
        GoodsView goodsTab;
        TextView pingText;
        FloatScreenshotView screenTab;
        FloatVoiceView voiceTab;
    }
}
