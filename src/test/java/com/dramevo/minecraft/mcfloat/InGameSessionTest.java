/*
 * Runs a hosted room end to end. The app's user creates a room and the game starts as host;
 * another account then enters and connects its relay. The host's player list grows to that guest
 * and empties when it leaves. Finishing the game ends the controller and closes the room. The web
 * API calls, relay socket and game activity all run against the local server that signInApp
 * starts.
 */
package com.dramevo.minecraft.mcfloat;

import com.dramevo.multiplayer.router.McController;
import com.google.gson.JsonObject;
import com.mojang.minecraftpe.MainActivity;
import com.sandboxol.game.GameServiceFixtures;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dramevo.minecraft.mcfloat.InGameFixtures.AREA;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.launch;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.signInApp;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.waitFor;
import static com.sandboxol.game.GameServiceFixtures.enter;
import static com.sandboxol.game.GameServiceFixtures.id;
import static com.sandboxol.game.GameServiceFixtures.room;
import static com.sandboxol.game.GameServiceFixtures.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A room session through the game stand-in, from the start broadcast to leaving. */
@RunWith(RobolectricTestRunner.class)
public class InGameSessionTest {

    @Test
    public void hostSeesASecondPlayerComeAndGoThenLeaves() throws Exception {
        JsonObject host = signInApp("Hosty");
        CreateGameResult created = GameApi.createGame(room("Sky", "", 4, 0), id(host), token(host), AREA);
        ActivityController<MainActivity> game = launch(created, true);
        // The controller exists once the game is launched; it is kept final so the wait lambdas
        // can read it.
        final McController controller = McController.getObject();
        assertTrue(controller.isHost());

        JsonObject guest = GameServiceFixtures.signIn();
        String roomId = created.getGameData().getId();
        EnterGameResult entered = GameApi.enterGame(enter(roomId, null), false, id(guest), token(guest), AREA);
        // Connects as a guest (host flag false) with the guest token from the enter reply, not the
        // host token.
        InGameFixtures.RelayPeer peer = new InGameFixtures.RelayPeer(entered.getGameAddr(), false, id(guest), entered.getGuestToken(), "Guesty");
        // The list holds only the other players, so one guest makes its size 1.
        waitFor(() -> controller.getUserList().size() == 1);
        assertEquals("Guesty", controller.getUserList().get(0).getNickName());

        // Sends BYE and closes the socket; the controller must then drop the guest.
        peer.leave();
        waitFor(() -> controller.getUserList().isEmpty());

        game.get().finish();
        game.pause().stop().destroy();
        // The game's result code after this exit must be 17, read after the activity is destroyed.
        assertEquals(17, shadowOf(game.get()).getResultCode());
        // Tearing down the game must clear the controller singleton.
        assertNull(McController.getObject());
        // The host leaving closed the room.
        waitFor(() -> GameApi.enterGame(enter(roomId, null), false, id(guest), token(guest), AREA).getCode() == 4);
    }
}
