package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcsdk.InnerScript;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.FloatWindow;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.google.gson.Gson;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the game's own Activity (the game is a host program and is not rebuilt here). It is
 * a plain Activity that publishes itself in the two statics the app reads while it runs.
 * It also plays the game's side of a room session: started with the extras of the app's start
 * broadcast, it joins the room through the app's McController, shows the floating window while
 * the player is in the world and runs the world's tick, and on finishing ends the session and
 * returns result 17.
 */
public class MainActivity extends Activity implements FragmentInteractionListener {
    public static MainActivity mInstance;
    public static WeakReference<MainActivity> currentMainActivity = new WeakReference<MainActivity>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        currentMainActivity = new WeakReference<MainActivity>(this);
        startSession(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        enterWorld();
    }

    @Override
    public void finish() {
        // The app reads how the game went (time, growth, host, kicked) from result 17.
        setResult(17, getIntent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        endSession();
        if (mInstance == this) {
            mInstance = null;
            currentMainActivity = new WeakReference<MainActivity>(null);
        }
        super.onDestroy();
    }

    // The game's side of a room session.

    /** The world's ticks are 50 ms apart, 20 a second. */
    private static final long TICK_MILLIS = 50;
    private static boolean scriptsUnpacked;
    private FloatWindow floatWindow;
    private final Handler ticks = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            WorldMapHelper.sync();
            ticks.postDelayed(this, TICK_MILLIS);
        }
    };

    /** Joins the room of the start broadcast's hostInfo (a create or an enter reply). */
    private void startSession(Intent intent) {
        String hostInfo = intent.getStringExtra("hostInfo");
        if (hostInfo == null) {
            return;
        }
        McVersion.init(this, intent.getStringExtra("updateVersion"));
        SDKManager.init();
        if (!scriptsUnpacked) {
            // The game unpacks its built-in scripts once, when its process starts.
            InnerScript.initAllJs();
            scriptsUnpacked = true;
        }
        McEntityList.setContext(this);
        FloatPrefs.setContext(this);
        boolean isHost = intent.getBooleanExtra("isHost", false);
        McController controller = McController.NewInstance(this);
        controller.setHost(isHost);
        if (isHost) {
            controller.setCreateGameResult(new Gson().fromJson(hostInfo, CreateGameResult.class));
        } else {
            controller.setEnterGameResult(new Gson().fromJson(hostInfo, EnterGameResult.class));
        }
        controller.initClient();
    }

    /** Once the game's window is up the player is in the world: the floating window shows. */
    private void enterWorld() {
        if (floatWindow == null && McController.getObject() != null && !isFinishing()) {
            floatWindow = new FloatWindow(this);
            WorldMapHelper.onEnterWorldMap();
            ticks.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void endSession() {
        if (floatWindow != null) {
            ticks.removeCallbacks(tick);
            WorldMapHelper.onLeaveWorldMap();
            floatWindow.destroy();
            floatWindow = null;
        }
        McController controller = McController.getObject();
        if (controller != null) {
            controller.stopClient();
        }
    }

    /** The share tab's lists tell their host nothing the game acts on. */
    @Override
    public void onFragmentInteraction(String value) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
