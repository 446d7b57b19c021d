package com.dramevo.multiplayer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.GameAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.visitor.data.VisitorCenter;
import com.google.gson.JsonObject;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.webapi.GameApi;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static com.sandboxol.game.GameServiceFixtures.await;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static org.robolectric.Shadows.shadowOf;

/** The app's user on the stand-in server, and waiting for the app's background work. */
final class HomeFixtures {
    /**
     * The area id used as Europe by every home test.
     */
    static final int EUROPE = 1003;
    private static final String API = "http://api.gameservice.example:9800/api/v1/";

    private HomeFixtures() {
    }

    /**
     * A new account of the stand-in server, signed in as the app's user, in the Europe region, on
     * Wi-Fi, with the game installed in version 0.15.6.
     */
    static JsonObject signInApp(String nickName) {
        // Called before the login is set, so the app's start thread does not overwrite it.
        appStarted();
        JsonObject user = signIn();
        // Clears any visitor that an earlier test left in place.
        VisitorCenter.setMe(null);
        // No game of an earlier test is still running.
        StartMc.NewInstance(RuntimeEnvironment.getApplication()).leaveGame();
        AccountCenter account = new AccountCenter();
        account.setUserId(user.get("userId").getAsLong());
        account.setToken(user.get("token").getAsString());
        account.setNickName(nickName);
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        // The room list and the joins below all go to this region.
        AreaManager.getInstance(RuntimeEnvironment.getApplication()).setAreaId(EUROPE);
        // The ad stand-in fills no ad, so the room list runs without its two ad rows.
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("advert3rdIsShow", false);
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("advert12thIsShow", false);
        network(ConnectivityManager.TYPE_WIFI);
        // Join checks compare room versions against this installed versionName.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "0.15.6";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        return user;
    }

    /** The active network, of a ConnectivityManager type; -1 for none. */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Any other type is reported as connected.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A room of a new host of the stand-in server, open for 6 players; returns its id. */
    static String openRoom(int area, String name, String version, int type, String password) {
        // A fresh account per room, so that each room has its own host and id.
        JsonObject host = signIn();
        CreateGameParam param = new CreateGameParam();
        param.setRoomName(name);
        param.setPassword(password);
        param.setMaxGuest(6);
        param.setGameType(type);
        param.setGameVersion(version);
        return GameApi.createGame(param, host.get("userId").getAsLong(), host.get("token").getAsString(), area)
                .getGameData().getId();
    }

    /** The room rows of the room list, bound as the list binds them. */
    static List<View> roomRows(RecyclerView list) {
        // Each game row is bound into a new holder, so rows that are not laid out on screen are
        // counted too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows of any other view type are skipped.
            if (adapter.getItemViewType(i) == GameAdapter.TYPE_GAME) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, GameAdapter.TYPE_GAME);
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    static List<String> rooms(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : roomRows(list)) {
            names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The row of the named room, once the list shows it. */
    static View roomRow(RecyclerView list, String name) throws Exception {
        await(() -> rooms(list).contains(name));
        // rooms and roomRows walk the items in the same order, so the index matches. With
        // duplicate names, the first row wins.
        return roomRows(list).get(rooms(list).indexOf(name));
    }

    /** The game that the activity starts (the broadcast of StartMc reaches the home screen). */
    static Intent awaitGame(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // A one-element array, because the lambda may only capture effectively final locals.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
