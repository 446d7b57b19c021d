/*
 * Checks that the room list on HomeActivity shows only room rows when the third-party ad row gets
 * no ad. Four rooms are opened in one region by separate hosts, a viewer signs in to that region,
 * and the test waits until the ad flag is off and the adapter holds exactly the four rooms. It
 * then lays the list out to check that four row views get bound.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static org.junit.Assert.assertEquals;

/**
 * The ad rows of the room list: the ad stand-in loads no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesAdvertTest {
    /**
     * The same region id goes to the viewer's AreaManager and to every createGame, so the opened
     * rooms are the ones this list shows.
     */
    private static final int ASIA_PACIFIC = 1004;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void adRowThatGetsNoAdLeavesOnlyTheRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = signIn();
        AccountCenter account = new AccountCenter();
        account.setUserId(me.get("userId").getAsLong());
        account.setToken(me.get("token").getAsString());
        account.setNickName("Viewer");
        // Done before the account is set, so the app's start thread cannot replace it with a
        // stored login.
        appStarted();
        AccountCenter.setObject(account, app);
        AreaManager.getInstance(app).setAreaId(ASIA_PACIFIC);
        for (int i = 0; i < 4; i++) {
            open("Ad room " + i);
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Both parts must hold: the flag being off shows the ad row was given up, and a count of 4
        // shows no ad row is left among the rooms.
        await(() -> !InfoStore.getInstance(app).shouldShowAdvert3rd() && list.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(GameAdapter.TYPE_GAME, list.getAdapter().getItemViewType(i));
        }
        // A full layout of the list binds every row again after the ad row has gone.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(4, list.getChildCount());
    }

    private static void open(String name) {
        // Each room gets its own host, because a host opening a new room closes the one it already
        // had.
        JsonObject host = signIn();
        CreateGameParam param = new CreateGameParam();
        param.setRoomName(name);
        param.setPassword("");
        param.setMaxGuest(6);
        param.setGameType(1);
        param.setGameVersion("0.15.6");
        GameApi.createGame(param, host.get("userId").getAsLong(), host.get("token").getAsString(), ASIA_PACIFIC);
    }
}
