package com.dramevo.minecraft.mcfloat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dramevo.minecraft.mcfloat.views.FloatIcon;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.visitor.data.VisitorCenter;

import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

/**
 * The floating window over a running game: the icon, the panel a tap on it opens (closing the
 * panel brings the icon back), and the push-to-talk icon of the room's voice chat. The game
 * creates it when a room session starts and destroys it when the game ends.
 */
public class FloatWindow {
    private final Activity activity;
    private final FloatIcon icon;
    private final VoiceFloatIcon voiceIcon;
    private final FloatWindowManager manager;
    private boolean paused;

    private final BroadcastReceiver chatRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            manager.refreshVoiceIcon();
        }
    };

    public FloatWindow(Activity activity) {
        this.activity = activity;
        // Set before the parts are created, so the shared state already holds this window and
        // screen density while they are built.
        FloatWindowState.setWindow(this, activity.getResources().getDisplayMetrics().density);
        // The room's voice chat id is the host's id as a string.
        String chatRoomId = "" + McController.NewInstance(activity).getGameData().getHostId();
        boolean visitor = InfoStore.getInstance(activity).isVisitor();
        // A visitor has no account, so the id and nickname come from the visitor data instead.
        long userId = visitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
        String nickName = visitor ? VisitorCenter.newInstance().getNickName() : AccountCenter.NewInstance().getNickName();
        voiceIcon = new VoiceFloatIcon(activity, chatRoomId, "" + userId, nickName);
        icon = new FloatIcon(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.hide();
                manager.refreshVoiceIcon();
                manager.showMainView();
                manager.showConfigFloat();
            }
        });
        manager = FloatWindowManager.getOrCreate(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While paused the icon stays hidden when the panel closes; resume brings it back.
                if (!paused) {
                    icon.show();
                }
                manager.hideConfigFloat();
            }
        }, icon, voiceIcon);
        // Registered before the enter broadcast below, so a reply to that broadcast is not missed.
        IntentFilter filter = new IntentFilter("com.nehtener.minemultiplayer.float.is.enter.chat.room");
        filter.addAction("com.nehtener.minemultiplayer.float.is.leave.chat.room");
        activity.registerReceiver(chatRoomReceiver, filter);
        // The room's voice chat room is named after its host.
        activity.sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.enter.chat.room").putExtra("chatRoomId", chatRoomId));
        icon.show();
    }

    /** The player is in a world again: the icon comes back. */
    public void resume() {
        paused = false;
        icon.show();
        manager.refreshVoiceIcon();
    }

    /** The player left the world for the game's menus: nothing floats over them. */
    public void pause() {
        paused = true;
        manager.hideMainView();
        icon.hide();
        voiceIcon.setHidden(true);
    }

    /** The game has ended: every part leaves the screen. */
    public void destroy() {
        // destroy must run only once, since unregisterReceiver throws for a receiver that is no
        // longer registered.
        activity.unregisterReceiver(chatRoomReceiver);
        manager.release();
        icon.hideIfAttached();
        voiceIcon.remove();
        // Cleared only if it still points at this window, so a newer window made in the meantime
        // is kept; the density is left as it was.
        if (FloatWindowState.getWindow() == this) {
            FloatWindowState.setWindow(null, FloatWindowState.getDensity());
        }
    }
}
