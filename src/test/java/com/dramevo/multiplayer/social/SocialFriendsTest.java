package com.dramevo.multiplayer.social;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.MyConversationActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.adapter.HistoryAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.view.RefreshLayout;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.standin.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.dramevo.multiplayer.AppStartTest.appStarted;
import static com.dramevo.multiplayer.social.SocialFixtures.await;
import static com.dramevo.multiplayer.social.SocialFixtures.befriend;
import static com.dramevo.multiplayer.social.SocialFixtures.call;
import static com.dramevo.multiplayer.social.SocialFixtures.id;
import static com.dramevo.multiplayer.social.SocialFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends, follows and the blacklist on the stand-in server, through the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFriendsTest {
    /**
     * The Robolectric application, used for string resources, for intents aimed at app activities
     * and as the context for account and web calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test here, so the sign-ins and the app's web calls reach a running
     * server.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void acceptedFriendRequestPutsTheSenderInTheFriendList() throws Exception {
        // signIn adds a random suffix to each nickname, so users from earlier tests on the same
        // server never match these.
        JsonObject me = signIn("Me");
        JsonObject sender = signIn("Sender");
        use(sender);
        // A one-element array, because the lambda passed to await can only capture an effectively
        // final variable; result writes the answer into slot 0.
        final String[] sent = new String[1];
        // The request goes straight through WebApi; an activity is built only to serve as the
        // call's context.
        WebApi.sendFriendRequestAsync(Robolectric.setupActivity(MyConversationActivity.class), id(me), "hello", result(sent));
        // result fills the slot on success and on error alike, so this wait ends either way and
        // the list check below is what fails on an error.
        await(() -> sent[0] != null);

        use(me);
        // Built through a controller rather than setupActivity so that the screen can be paused
        // and resumed later.
        ActivityController<MyConversationActivity> screen = Robolectric.buildActivity(MyConversationActivity.class).setup();
        // Page 1 of the conversation screen holds the friend requests.
        ListView requests = list(screen.get(), 1);
        // A new user has no other requests, so exactly one row means the sender's request has
        // loaded.
        await(() -> requests.getAdapter().getCount() == 1);
        View row = row(requests, 0);
        assertEquals("hello", ((TextView) row.findViewById(R.id.tvMsg)).getText().toString());
        Button accept = (Button) row.findViewById(R.id.btnOther);
        accept.performClick();
        // The row is fetched again on every poll, because the view taken above is a separate copy
        // that does not follow the adapter's changes.
        await(() -> !row(requests, 0).findViewById(R.id.btnOther).isEnabled());
        // Once accepted, the button keeps its row but turns disabled and shows the accepted label.
        assertEquals(app.getString(R.string.btn_had_accept), ((Button) row(requests, 0).findViewById(R.id.btnOther)).getText().toString());

        // Back on the screen, the friend list reloads with the new friend under its head row.
        screen.pause().resume();
        ListView friends = list(screen.get(), 0);
        await(() -> friends.getAdapter().getCount() == 2);
        // Row 0 is the head row, so the new friend is at index 1; the nickname is the one signIn
        // stored in the user object.
        assertEquals(sender.get("nickName").getAsString(), ((TextView) row(friends, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void deletedFriendLeavesTheListAndTheServer() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject friend = signIn("Friend");
        // The friendship is made on the server directly, so only the delete goes through the UI.
        befriend(me, friend);
        use(me);
        // The friend list fills the friends cache that the delete screen reads.
        ListView friends = list(Robolectric.buildActivity(MyConversationActivity.class).setup().get(), 0);
        await(() -> friends.getAdapter().getCount() == 2);

        // Springboard type 9 is the screen with a delete button on each row; unlike the
        // conversation list it shows no head row, so one friend gives a count of 1.
        ListView list = springboard(9);
        await(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.btnOther).performClick();
        // Deleting asks for confirmation first; the sure button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        // The assertion expects WebApi.getFriends to report no friends left once the row is gone.
        assertTrue(WebApi.getFriends(app).isEmpty());
    }

    @Test
    public void followFromTheCardShowsInBothListsAndUnfollowUndoesIt() throws Exception {
        JsonObject me = signIn("Me");
        JsonObject other = signIn("Other");
        use(me);
        FragmentActivity host = Robolectric.buildActivity(MyConversationActivity.class).setup().get();
        // The card gets the viewer's id and the shown user's id as strings, and the tag "card"
        // lets the card helper find it again.
        UserInfoFragment.newInstance("" + id(me), "" + id(other)).show(host.getSupportFragmentManager(), "card");
        // The card loads the other user's profile in the background, so this waits until his
        // nickname is on it.
        await(() -> ((TextView) card(host).findViewById(R.id.tvName)).getText().toString().equals(other.get("nickName").getAsString()));
        Button follow = (Button) card(host).findViewById(R.id.btnOther);
        // A fresh user does not follow anyone yet, so the button first offers to follow.
        assertEquals(app.getString(R.string.addFocus), follow.getText().toString());

        follow.performClick();
        await(() -> follow.getText().toString().equals(app.getString(R.string.quitFocus)));
        ListView following = springboard(new Intent().putExtra("springboardType", 0).putExtra("userId", id(me)).putExtra("targetId", id(me)));
        await(() -> following.getAdapter().getCount() == 1);
        assertEquals(other.get("nickName").getAsString(), ((TextView) row(following, 0).findViewById(R.id.tvName)).getText().toString());
        // The other user's fans, seen by me.
        ListView fans = springboard(new Intent().putExtra("springboardType", 1).putExtra("isMeFriend", false)
                .putExtra("userId", id(me)).putExtra("targetId", id(other)));
        // After the follow, me is the only fan of the new user, hence a count of 1.
        await(() -> fans.getAdapter().getCount() == 1);

        // The same button toggles back, so a second click unfollows.
        follow.performClick();
        await(() -> follow.getText().toString().equals(app.getString(R.string.addFocus)));
        // The server's own user info confirms the unfollow, not just the button label.
        assertFalse(WebApi.getUserInfo(app, id(other)).getIsFollow());
    }

    @Test
    public void blacklistAddedFromRecentPlayersPagesByTwentyAndRemovesThroughTheServer() throws Exception {
        JsonObject me = signIn("Me");
        // Twenty-four other users go on the blacklist through the web API; with the one added in
        // the UI below that makes 25, more than one page of 20.
        for (int i = 0; i < 24; i++) {
            call(me, "blackers/" + id(signIn("Black")));
        }
        use(me);
        // A player met in a game goes on the blacklist from his menu in the recent-players list.
        JsonObject met = signIn("Met");
        // A hand-built recent-players entry whose player is the met user; the adapter marks this
        // same object, which the wait below reads.
        HistoryInto history = new HistoryInto(1L, id(me), 0L, 0, 1, 1, 0, null, "Met", false, false, false, "game", "Room",
                "1.0", "1.0", "Met", 0L, id(met), 0, 1, 1, 1, 0);
        FragmentActivity host = Robolectric.setupActivity(MyConversationActivity.class);
        // A bare ListView is enough, because rows are taken straight from the adapter and the list
        // is never laid out.
        ListView recent = new ListView(host);
        recent.setAdapter(new HistoryAdapter(host, new ArrayList<>(Collections.singletonList(history)), R.layout.list_user_room_history_item));
        row(recent, 0).findViewById(R.id.btnOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBlacklist).performClick();
        // The wait polls the entry's flag, which the adapter sets once the server has accepted the
        // blacklisting.
        await(history::getIsBlack);

        // Type 21 is the blacklist screen, the same type that the friends tab's menu opens.
        ListView list = springboard(21);
        // The first page holds 20 of the 25 blacklisted users.
        await(() -> list.getAdapter().getCount() == 20);
        // The list's end asks for the next page.
        ((RefreshLayout.LoadListener) ((SpringboardActivity) list.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout)).onLoad();
        // After the second page, all 25 are shown: 20 + 5.
        await(() -> list.getAdapter().getCount() == 25);

        // Removing goes through a confirmation dialog, like the friend delete.
        row(list, 0).findViewById(R.id.btnOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        await(() -> list.getAdapter().getCount() == 24);
        // The local blacklist table and the server both hold the other 24 once one row is removed.
        assertEquals(24, BlacklistManage.getInstance(app).getCount());
        assertEquals(24, WebApi.getBlacklist().size());
    }

    @Test
    public void moreMenuOfTheFriendsTabOpensTheBlacklist() throws Exception {
        use(signIn("Me"));
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.rbFriend).performClick();
        home.findViewById(R.id.btnSearch).performClick();
        // The friends tab's search button opens a popup menu, which Robolectric records as the
        // latest popup.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btnRemoveBlacklist).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SpringboardActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails here rather than passing.
        assertEquals(21, next.getIntExtra("springboardType", 0));
        // Picking the item also closes the menu.
        assertFalse(menu.isShowing());
    }

    /** Signs the user in to the app, as the login screen does. */
    private void use(JsonObject user) {
        // Gson fills the AccountCenter fields whose names match the keys that signIn returned,
        // such as userId, token and nickName; setObject is given the app so the account is stored
        // for it.
        appStarted();
        AccountCenter.setObject(new Gson().fromJson(user, AccountCenter.class), app);
    }

    private ListView springboard(int type) {
        return springboard(new Intent().putExtra("springboardType", type));
    }

    private ListView springboard(Intent intent) {
        // setClass aims the given intent at SpringboardActivity, so callers pass only the extras;
        // setup runs the screen through resume before the list is looked up.
        SpringboardActivity screen = Robolectric.buildActivity(SpringboardActivity.class,
                intent.setClass(app, SpringboardActivity.class)).setup().get();
        return (ListView) screen.findViewById(R.id.lv);
    }

    /** The list of the conversation screen's page. */
    private static ListView list(FragmentActivity screen, int page) {
        // The page number indexes the fragments in the order the fragment manager lists them.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(page);
        return (ListView) fragment.getView().findViewById(R.id.lv);
    }

    private static View card(FragmentActivity host) {
        // Finds the card by the tag it was shown with; its view exists only once the dialog
        // fragment has been created.
        return ((UserInfoFragment) host.getSupportFragmentManager().findFragmentByTag("card")).getView();
    }

    /** The row as the list shows it now. */
    private static View row(ListView list, int position) {
        // With no view to reuse, the adapter builds a new row from its current data on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Both outcomes fill the slot, and an error gets an "error " prefix, so a waiting caller never
     * hangs and can tell the two apart.
     */
    private static ApiCallback<String> result(final String[] into) {
        return new ApiCallback<String>() {
            @Override
            public void onSuccess(String object) {
                into[0] = object;
            }

            @Override
            public void onError(String message) {
                into[0] = "error " + message;
            }
        };
    }
}
