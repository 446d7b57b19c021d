/*
 * Walks the path of creating a room from the home screen with the server StandInServer starts. The
 * test opens the create-or-join choice, fills the room form and waits for the invitation dialog. A
 * second account then checks that the server lists the room, and the test joins it to start the
 * game as host. Waits poll for results of background work; each intent is read from the activity
 * that started it.
 */
package com.dramevo.multiplayer.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.fragment.DialogCreateOrJoinFragment;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.minecraftpe.MainActivity;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.GameListParam;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.dramevo.multiplayer.home.HomeFixtures.EUROPE;
import static com.sandboxol.game.GameServiceFixtures.await;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a room: the choice, the form, the hall, the invitation, then the game as its host. */
@RunWith(RobolectricTestRunner.class)
public class HomeCreateRoomTest {
    @BeforeClass
    public static void startServer() {
        // The server is started once for the class, before the app's first request.
        StandInServer.start();
    }

    @Test
    public void createdRoomIsOpenInTheHallSharedAndHosted() throws Exception {
        // signInApp makes a new server account and signs the app in as it, in the Europe region,
        // on Wi-Fi and with the game installed.
        JsonObject me = signInApp("Builder");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnNew).performClick();
        // The choice dialog is shown after the click, not during it, so it is awaited before it is
        // looked up by tag.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("DialogCreateOrJoinFragment") != null);
        DialogCreateOrJoinFragment choice = (DialogCreateOrJoinFragment) home.getSupportFragmentManager().findFragmentByTag("DialogCreateOrJoinFragment");
        choice.getView().findViewById(R.id.create_room).performClick();

        Intent form = shadowOf(home).getNextStartedActivity();
        // Type 12 is the room form.
        assertEquals(12, form.getIntExtra("springboardType", 0));
        SpringboardActivity board = Robolectric.buildActivity(SpringboardActivity.class, form).setup().get();
        // No saved world: a random one is made for the room.
        assertTrue(((TextView) board.findViewById(R.id.tvRoomMap)).getText().length() > 0);
        ((EditText) board.findViewById(R.id.etRoomName)).setText("Castle");
        ((EditText) board.findViewById(R.id.etRoomPassword)).setText("moat");
        board.findViewById(R.id.llRoomMode).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        board.findViewById(R.id.btnSure).performClick();

        // Only the invitation dialog has R.id.btnJoinGame, so its appearance means the room was
        // created.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnJoinGame) != null);
        Dialog invitation = ShadowDialog.getLatestDialog();
        // The room id is the host's userId as a string, as the message and list checks below
        // require.
        String roomId = String.valueOf(me.get("userId").getAsLong());
        // The invitation text is the invitationMsg string with its "ID" and "PW" placeholders
        // replaced by the room id and password.
        assertEquals(home.getString(R.string.invitationMsg).replace("ID", roomId).replace("PW", "moat"),
                ((TextView) invitation.findViewById(R.id.tvMsg)).getText().toString());
        JsonObject other = signIn();
        boolean listed = false;
        // Another account lists the rooms, so the check goes through the server rather than the
        // app's own state.
        for (GameData room : GameApi.getGameList(new GameListParam(), other.get("userId").getAsLong(), other.get("token").getAsString(), EUROPE).getGameList()) {
            // The |= keeps any match among all listed rooms, so rooms left by other tests and
            // their order do not matter.
            listed |= room.getId().equals(roomId) && room.getName().equals("Castle") && room.getPri() == 1;
        }
        assertTrue(listed);

        invitation.findViewById(R.id.btnJoinGame).performClick();
        Intent[] game = new Intent[1];
        // The array lets the lambda keep the intent it polled; a plain local would have to be
        // effectively final.
        await(() -> (game[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), game[0].getComponent().getClassName());
        assertTrue(game[0].getBooleanExtra("isHost", false));
        // hostInfo is the create result as JSON, and its room id must be the one in the
        // invitation.
        assertEquals(roomId, new Gson().fromJson(game[0].getStringExtra("hostInfo"), CreateGameResult.class).getGameData().getId());
        // The host's game, version 0.15.6, loads the room's world on start.
        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        // The game must find dev_autoloadlevel:1 in its options.txt to load the room's world on
        // start.
        assertTrue(new String(Files.readAllBytes(options.toPath()), "UTF-8").contains("dev_autoloadlevel:1"));
    }
}
