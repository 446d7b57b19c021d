/*
 * Covers the ways the home screen joins a room: a private room from the list with its password, a
 * direct join that checks network, game version and password, quick join, the history list, and a
 * friend's invitation broadcast. Rooms are opened by other server accounts through openRoom before
 * signInApp signs the app in. Each successful path ends in a started game intent that is not the
 * host's, whose hostInfo JSON names the room; assertJoined checks both. Failed paths are read from
 * the latest dialog or toast.
 */
package com.dramevo.multiplayer.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.DialogCreateOrJoinFragment;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.EnterGameParam;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dramevo.multiplayer.home.HomeFixtures.EUROPE;
import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.home.HomeFixtures.awaitGame;
import static com.dramevo.multiplayer.home.HomeFixtures.network;
import static com.dramevo.multiplayer.home.HomeFixtures.openRoom;
import static com.dramevo.multiplayer.home.HomeFixtures.roomRow;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a room from the list, at random, from the history and from an invitation. */
@RunWith(RobolectricTestRunner.class)
public class HomeJoinRoomTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the class, so every room opened by any test stays on the same server.
        StandInServer.start();
    }

    @Test
    public void privateRoomOfTheListIsJoinedWithItsPasswordAndTheGameStarts() throws Exception {
        // A separate host opens the room; signInApp then signs the app in as a new account.
        String vault = openRoom(EUROPE, "Vault", "0.15.6", 1, "secret");
        signInApp("Joiner");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // roomRow waits until the list shows the room, then binds that row as the list's adapter
        // would.
        roomRow(list, "Vault").performClick();

        Dialog password = ShadowDialog.getLatestDialog();
        // A private room asks for its password before joining.
        assertEquals(home.getString(R.string.inputRoomPassword), ((TextView) password.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) password.findViewById(R.id.etMsg)).setText("secret");
        password.findViewById(R.id.btnSure).performClick();
        assertJoined(awaitGame(home), vault);
    }

    @Test
    public void joiningChecksTheNetworkTheGameVersionAndThePassword() throws Exception {
        String vault = openRoom(EUROPE, "Keep", "0.15.6", 1, "secret");
        String old = openRoom(EUROPE, "Museum", "0.14.3", 1, "");
        signInApp("Checker");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EnterGameUtils join = EnterGameUtils.newInstance(home);

        // Clearing the active network makes the join stop before any request.
        network(-1);
        join.enterGame(EUROPE, "0.15.6", vault, 1);
        assertEquals(home.getString(R.string.notNetwork), message());

        // On a mobile network the player is asked first.
        network(ConnectivityManager.TYPE_MOBILE);
        join.enterGame(EUROPE, "0.15.6", vault, 1);
        // Only the first ten characters of notWifi are compared, so the full text shown can differ
        // from the string.
        assertTrue(message().startsWith(home.getString(R.string.notWifi).substring(0, 10)));
        // Confirming the mobile-network prompt carries on the join, which reaches the password
        // dialog because the room is private.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertEquals(home.getString(R.string.inputRoomPassword), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());

        // The installed 0.15.6 is newer than the room's game.
        network(ConnectivityManager.TYPE_WIFI);
        // The room's game is 0.14.3 while the installed one is 0.15.6, so the join stops with
        // versionRoomOlder.
        join.enterGame(EUROPE, "0.14.3", old, 0);
        assertEquals(home.getString(R.string.versionRoomOlder), message());

        join.enterGame(EUROPE, "0.15.6", vault, 1);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etMsg)).setText("wrong");
        password.findViewById(R.id.btnSure).performClick();
        // A wrong password is refused by the server, so the toast is awaited.
        await(() -> home.getString(R.string.roomPasswordError).equals(ShadowToast.getTextOfLatestToast()));
        // No game intent is recorded after the refusal; nothing earlier in the test started an
        // activity either.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void quickJoinEntersAnOpenRoom() throws Exception {
        // An open room with no password lets quick join enter without asking.
        openRoom(EUROPE, "Open house", "0.15.6", 1, "");
        signInApp("Quick");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnNew).performClick();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("DialogCreateOrJoinFragment") != null);
        ((DialogCreateOrJoinFragment) home.getSupportFragmentManager().findFragmentByTag("DialogCreateOrJoinFragment"))
                .getView().findViewById(R.id.quick_join).performClick();
        Intent game = awaitGame(home);
        // The join's progress dialog closes, so no failure message follows.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The default true makes a missing extra fail the check.
        assertFalse(game.getBooleanExtra("isHost", true));
        // Quick join may pick any open room on the server, so only a room id's presence is
        // checked.
        assertTrue(new Gson().fromJson(game.getStringExtra("hostInfo"), EnterGameResult.class).getGameData().getId() != null);
    }

    @Test
    public void historyRowsJoinTheirRoomsAndAskNoPasswordOfAnOpenRoom() throws Exception {
        String first = openRoom(EUROPE, "First visit", "0.15.6", 1, "");
        String second = openRoom(EUROPE, "Second visit", "0.15.6", 1, "");
        JsonObject me = signInApp("Returner");
        // Visits are recorded through the server directly as this account, first room first,
        // without starting any game.
        enter(me, first);
        enter(me, second);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbHistory)).setChecked(true);
        ListView history = (ListView) home.findViewById(R.id.lv);
        // The history fills in the background and must hold both visits.
        await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);

        // The second row is an open room: it is joined at once.
        history.getAdapter().getView(1, null, history).findViewById(R.id.llJoinGame).performClick();
        // The row at position 1 holds the room entered first, so the history lists the latest
        // visit first.
        assertJoined(awaitGame(home), first);
    }

    @Test
    public void invitationOfAFriendOpensHisRoom() throws Exception {
        String den = openRoom(EUROPE, "Den", "0.15.6", 1, "");
        signInApp("Invited");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Search invite = new Search();
        invite.setNickName("Inviter");
        invite.setIsOnline(true);
        invite.setGameId(den);
        invite.setGameName("Den");
        invite.setAreaId(EUROPE);
        invite.setVersion("0.15.6");
        // The invitation arrives as a broadcast with the Search record as JSON, as the floating
        // invite sends it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("floatInviteShowDialog").putExtra("inviteInfo", new Gson().toJson(invite)));
        // The invitation dialog fragment is tagged with the inviter's nickname.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("Inviter") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is userInviteEnter formatted with the inviter's nickname.
        assertEquals(home.getString(R.string.userInviteEnter, "Inviter"), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Confirming joins the room the invitation names, with its area and version.
        dialog.findViewById(R.id.btnSure).performClick();
        assertJoined(awaitGame(home), den);
    }

    private static String message() {
        // Reads the message view of the latest dialog; a dialog with R.id.tvMsg must have been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** The player's earlier visit of a room, kept by the hall. */
    private static void enter(JsonObject player, String roomId) {
        EnterGameParam param = new EnterGameParam();
        param.setGameId(roomId);
        param.setGameVersion("0.15.6");
        // Calls the game API as the given player, so the server keeps this room in the player's
        // history.
        GameApi.enterGame(param, false, player.get("userId").getAsLong(), player.get("token").getAsString(), EUROPE);
    }

    private static void assertJoined(Intent game, String roomId) {
        // A joiner's game must not be started as host; a missing extra counts as host and fails.
        assertFalse(game.getBooleanExtra("isHost", true));
        // hostInfo is the enter result as JSON; its room id must be the room joined.
        assertEquals(roomId, new Gson().fromJson(game.getStringExtra("hostInfo"), EnterGameResult.class).getGameData().getId());
    }
}
