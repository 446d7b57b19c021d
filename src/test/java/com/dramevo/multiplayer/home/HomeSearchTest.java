/*
 * Tests SearchActivity opened from the signed-in home and from the guest VisitorActivity, and the
 * ShareResultFragment that the home shows when it opens with a gameId extra. Users and rooms come
 * from GameServiceFixtures and HomeFixtures. search() types an id into etSearch and presses
 * btnSure, and the tests then wait for the player card (rlUserInfo) or the room view (vRoom) to
 * become visible. Activities started by a click are taken from Robolectric's record of started
 * intents and built by hand. call() sends a friend request and its acceptance straight to the web
 * API, so one test can begin with an existing friendship.
 */
package com.dramevo.multiplayer.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SearchActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.HttpRequest;
import com.dramevo.visitor.activity.VisitorActivity;
import com.dramevo.visitor.data.VisitorCenter;
import com.dramevo.standin.StandInServer;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.webapi.GameApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static com.dramevo.multiplayer.home.HomeFixtures.EUROPE;
import static com.sandboxol.game.GameServiceFixtures.await;
import static com.dramevo.multiplayer.home.HomeFixtures.awaitGame;
import static com.dramevo.multiplayer.home.HomeFixtures.openRoom;
import static com.sandboxol.game.GameServiceFixtures.signIn;
import static com.sandboxol.game.GameServiceFixtures.visitor;
import static com.dramevo.multiplayer.home.HomeFixtures.signInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a room or a player by ID, and a room shared by its ID. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    /**
     * Static, so the server starts once before the class's tests.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void searchShowsAPlayerToBefriendOrHisRoomToJoin() throws Exception {
        // The Lighthouse room is opened before the app sign-in, and the id it returns is later
        // typed into the search like a user id.
        String lighthouse = openRoom(EUROPE, "Lighthouse", "0.15.6", 1, "");
        // loner signs in only through GameServiceFixtures and opens no room, so a search should
        // find him as a player.
        JsonObject loner = signIn();
        // signInApp makes Seeker the app's user, and his own id is the first one searched.
        JsonObject me = signInApp("Seeker");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View room = search.findViewById(R.id.vRoom);
        View player = search.findViewById(R.id.rlUserInfo);

        // Searching for one's own id must be refused with the canSearchMy toast.
        search(search, String.valueOf(me.get("userId").getAsLong()));
        assertEquals(search.getString(R.string.canSearchMy), ShadowToast.getTextOfLatestToast());
        // A 13-digit id that no fixture created must produce the thisIdNotExist toast.
        search(search, "1234567890123");
        assertEquals(search.getString(R.string.thisIdNotExist), ShadowToast.getTextOfLatestToast());

        // A player in no room: his card, and a friend request with a message.
        search(search, loner.get("userId").getAsString());
        await(() -> player.getVisibility() == View.VISIBLE);
        // A player without a room gets only the card; the room view stays GONE.
        assertEquals(View.GONE, room.getVisibility());
        assertEquals(search.getString(R.string.userId, loner.get("userId").getAsLong()), ((TextView) search.findViewById(R.id.tvUserId)).getText().toString());
        search.findViewById(R.id.btnAddFriend).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMsg)).setText("play with me");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        await(() -> search.getString(R.string.friend_manage_send_request_success).equals(ShadowToast.getTextOfLatestToast()));

        // A host: his room, which a tap joins.
        search(search, lighthouse);
        await(() -> room.getVisibility() == View.VISIBLE);
        assertEquals("Lighthouse", ((TextView) room.findViewById(R.id.tvName)).getText().toString());
        // Tapping the room view joins the room; awaitGame waits on the home for the game, and the
        // search screen must then be finishing.
        room.performClick();
        awaitGame(home);
        assertEquals(true, search.isFinishing());
    }

    @Test
    public void addFriendIsOffForAFriendAndOnForAStrangerSearchedNext() throws Exception {
        // Both players sign in outside the app; only friend becomes a friend of me below.
        JsonObject friend = signIn();
        JsonObject stranger = signIn();
        JsonObject me = signInApp("Seeker");
        // friend sends the request and me accepts it, both straight through the web API, so the
        // friendship exists before the home is built.
        call(friend, "friends/request?friendId=" + me.get("userId").getAsLong());
        call(me, "friends/accept?friendId=" + friend.get("userId").getAsLong());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View player = search.findViewById(R.id.rlUserInfo);
        TextView userId = (TextView) search.findViewById(R.id.tvUserId);

        // The user looks up a friend, then a stranger.
        search(search, friend.get("userId").getAsString());
        await(() -> player.getVisibility() == View.VISIBLE);
        // btnAddFriend is disabled for a player who is already a friend.
        assertFalse(search.findViewById(R.id.btnAddFriend).isEnabled());
        search(search, stranger.get("userId").getAsString());
        // The card stays visible from the previous result, so the test also waits for the user id
        // text to change to the stranger's id.
        String strangerId = search.getString(R.string.userId, stranger.get("userId").getAsLong());
        await(() -> player.getVisibility() == View.VISIBLE && userId.getText().toString().equals(strangerId));
        // The same button is enabled again for the stranger, so its state depends on each new
        // result.
        assertTrue(search.findViewById(R.id.btnAddFriend).isEnabled());
    }

    @Test
    public void guestSearchShowsTheHostsRoom() throws Exception {
        // Cabin is opened by a fixture user, and the guest only looks it up.
        String cabin = openRoom(EUROPE, "Cabin", "0.15.6", 1, "");
        appStarted();
        // After the app start, clearing AccountCenter and setting account status 0 leaves no
        // signed-in account, so the home used is VisitorActivity.
        AccountCenter.setObject(null);
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).setAccountStatus(0);
        JsonObject guest = visitor();
        // The guest's id and token from the fixture are stored in VisitorCenter before
        // VisitorActivity is built.
        VisitorCenter.newInstance().setUserId(guest.get("userId").getAsLong());
        VisitorCenter.getMe().setToken(guest.get("token").getAsString());
        VisitorActivity home = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search(search, cabin);
        await(() -> search.findViewById(R.id.vRoom).getVisibility() == View.VISIBLE);
        assertEquals("Cabin", ((TextView) search.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void sharedRoomOpensWithItsRoomOrRefreshesUntilItIsOpen() throws Exception {
        JsonObject host = signIn();
        // The host's user id serves as the shared id; the host has no room yet, so the share
        // screen first reports that there is none.
        String roomId = host.get("userId").getAsString();
        signInApp("Friend");
        // The invitationJoinGame flag is set in InfoStore before the home is built with the gameId
        // extra.
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("invitationJoinGame", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("gameId", roomId)).setup().get();
        // ShareResultFragment is attached some time after setup, so the test polls for it before
        // reading its view.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareResultFragment));
        View shared = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShareResultFragment)
                .findFirst().get().getView();
        View notRoom = shared.findViewById(R.id.tvNotRoom);
        Button refresh = (Button) shared.findViewById(R.id.btnRefresh);
        await(() -> notRoom.getVisibility() == View.VISIBLE);
        // While no room is found, the button reads refresh.
        assertEquals(home.getString(R.string.refresh), refresh.getText().toString());

        // The host opens the room; a refresh finds it, and the button joins it.
        CreateGameParam param = new CreateGameParam();
        param.setRoomName("Harbor");
        param.setMaxGuest(4);
        param.setGameVersion("0.15.6");
        // createGame in EUROPE opens the host's room, named Harbor, with a maximum of 4 guests.
        GameApi.createGame(param, host.get("userId").getAsLong(), host.get("token").getAsString(), EUROPE);
        // The first click refreshes; once the room is found the button text becomes joinTheGame,
        // and the second click joins the room.
        refresh.performClick();
        await(() -> home.getString(R.string.joinTheGame).equals(refresh.getText().toString()));
        assertEquals("Harbor", ((TextView) shared.findViewById(R.id.tvName)).getText().toString());
        refresh.performClick();
        awaitGame(home);
    }

    /** A call of the user to the web API's user/{id}/ path. */
    private static void call(JsonObject user, String path) {
        // Posts an empty form to the user/{id}/path address after mapping it through
        // UrlConstant.resolve, with the user's token in the Access-Token header; readBody makes
        // the call finish before the test goes on.
        HttpRequest.post(UrlConstant.resolve("http://api.gameservice.example:9800/api/v1/user/" + user.get("userId").getAsLong() + "/" + path))
                .setHeader("Access-Token", user.get("token").getAsString()).form(Collections.emptyMap()).readBody();
    }

    /**
     * Fills etSearch with the id and presses btnSure; the result arrives later, so callers wait on
     * a view or read the latest toast.
     */
    private static void search(SearchActivity search, String id) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(id);
        search.findViewById(R.id.btnSure).performClick();
    }
}
