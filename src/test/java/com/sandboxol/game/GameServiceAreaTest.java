package com.sandboxol.game;

import android.content.Context;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;
import com.sandboxol.game.parse.RegionList;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sandboxol.game.GameServiceFixtures.enter;
import static com.sandboxol.game.GameServiceFixtures.id;
import static com.sandboxol.game.GameServiceFixtures.room;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.sandboxol.game.GameServiceFixtures.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameServiceAreaTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void areaIsChosenFromTheServiceRegionList() {
        Context context = RuntimeEnvironment.getApplication();
        // The server list as the app fetches and keeps it.
        Gson gson = new Gson();
        RegionList regions = gson.fromJson(HttpRequest.get(UrlConstant.getNewServerList()).readBody(), RegionList.class);
        AreaManager area = AreaManager.getInstance(context);
        // The parsed list is turned back into JSON so AreaManager stores the fetched regions; the
        // size check that follows confirms that none were lost on the way.
        area.saveRegionList(gson.toJson(regions.getRegionList()));
        assertEquals(regions.getRegionList().size(), area.getRegionList().size());
        GameManager games = GameManager.getInstance(context);
        assertFalse(games.isAvailable());

        // 4242 is not in the list, so the switch is refused, the area id keeps its default 0 and
        // no address exists for it; 1003 is listed, so that switch succeeds and makes connect
        // possible.
        assertFalse(games.switchRegion(4242));
        assertEquals(0, area.getAreaId());
        assertNull(games.getRegionUrl(4242));
        assertTrue(games.switchRegion(1003));
        assertEquals(1003, area.getAreaId());
        assertTrue(games.isAvailable());
        games.connect();
        assertTrue(games.isReady());

        // A room of another region is entered through that region's own address.
        JsonObject host = signIn();
        JsonObject guest = signIn();
        // The host creates the room in region 1005, while the guest's own region is 1003, so the
        // guest must pass region 1005's address to enterGameInRegion; code 1 is the success code.
        String roomId = GameApi.createGame(room("Far", "", 3, 0), id(host), token(host), 1005).getGameData().getId();
        assertEquals(1, GameApi.enterGameInRegion(enter(roomId, null), games.getRegionUrl(1005), id(guest), token(guest), 1003).getCode());
    }
}
