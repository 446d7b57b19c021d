/*
 * Robolectric tests that drive the floating window of a game in progress through the fixture
 * helpers. Each test starts a hosted or joined session, opens the panel, switches to one tab,
 * clicks its views, and checks the effect on game state, files on storage, server API answers or
 * sent broadcasts. waitFor polls where the result comes back from the server, and play is called
 * where the effect follows after a delay. The session is kept in a field so the @After method ends
 * it whether the test passes or fails.
 */
package com.dramevo.minecraft.mcfloat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.InGameFixtures.RelayPeer;
import com.dramevo.minecraft.mcfloat.InGameFixtures.Session;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.InfoStore;
import com.google.gson.JsonObject;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.GameServiceFixtures;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dramevo.minecraft.mcfloat.InGameFixtures.AREA;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.floating;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.openPanel;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.play;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.tab;
import static com.dramevo.minecraft.mcfloat.InGameFixtures.waitFor;
import static com.sandboxol.game.GameServiceFixtures.enter;
import static com.sandboxol.game.GameServiceFixtures.id;
import static com.sandboxol.game.GameServiceFixtures.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating window over a hosted game: the icon, the panel, and each tab's work. */
@RunWith(RobolectricTestRunner.class)
public class InGameFloatWindowTest {
    /**
     * Assigned by each test. A test that replaces it ends the old session first.
     */
    private Session session;

    @After
    public void endGame() {
        if (session != null) {
            session.end();
        }
    }

    @Test
    public void iconOpensThePanelAndATouchBesideItClosesIt() {
        session = InGameFixtures.host("Hosty");
        View panel = openPanel(session.activity());
        // While the panel is open the icon window is absent; the panel takes its place.
        assertNull(floating(session.activity(), "LOGO"));
        // A down touch at point (1,1) of the panel closes it and brings the icon back.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(floating(session.activity(), "MAIN_VIEW"));
        assertTrue(floating(session.activity(), "LOGO") != null);
    }

    @Test
    public void playersTabRemovesAndBlacklistsAGuest() throws Exception {
        session = InGameFixtures.host("Hosty");
        // A second account joins the host's room by id through the game API, then connects to the
        // relay as the guest.
        JsonObject guest = GameServiceFixtures.signIn();
        String roomId = session.created.getGameData().getId();
        EnterGameResult entered = GameApi.enterGame(enter(roomId, null), false, id(guest), token(guest), AREA);
        RelayPeer peer = new RelayPeer(entered.getGameAddr(), false, id(guest), entered.getGuestToken(), "Guesty");
        final McController controller = McController.getObject();
        // The controller must list the guest before the players tab can show its row.
        waitFor(() -> controller.getUserList().size() == 1);

        ListView players = (ListView) openPanel(session.activity()).findViewById(R.id.list_view_players);
        // Row 0 is the only guest.
        View row = players.getAdapter().getView(0, null, players);
        row.findViewById(R.id.btnOther).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbAddBlacklist)).setChecked(true);
        dialog.findViewById(R.id.btnSure).performClick();

        // The removal must show on three sides: the guest's connection, the controller's empty
        // user list, and the server, which answers the guest's new enter call with code 11.
        peer.expect("ERR -33");
        waitFor(() -> controller.getUserList().isEmpty());
        waitFor(() -> GameApi.enterGame(enter(roomId, null), false, id(guest), token(guest), AREA).getCode() == 11);
    }

    @Test
    public void playersTabFollowsBefriendsAndReportsTheHost() throws Exception {
        // In a guest session, session.other is the host.
        session = InGameFixtures.guest("Me");
        ListView players = (ListView) openPanel(session.activity()).findViewById(R.id.list_view_players);
        View hostRow = players.getAdapter().getView(0, null, players);
        // On the host row, btnOther follows the host; this is checked through the user's own
        // followers endpoint.
        hostRow.findViewById(R.id.btnOther).performClick();
        final String follows = "/api/v2/user/" + id(session.user) + "/followers";
        waitFor(() -> InGameFixtures.api("GET", follows, session.user).contains(String.valueOf(id(session.other))));
        hostRow.findViewById(R.id.btnAddFriend).performClick();
        // The friend request must appear in the host's request list.
        final String requests = "/api/v1/user/" + id(session.other) + "/friends/requestlist";
        waitFor(() -> InGameFixtures.api("GET", requests, session.other).contains(String.valueOf(id(session.user))));

        hostRow.findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // A fresh report dialog allows three reports. Submitting with no reason checked keeps it
        // open, and it closes with the success toast once a reason is checked.
        assertEquals("Reports left: 3", ((TextView) report.findViewById(R.id.tvReportPlayerTimes)).getText().toString());
        report.findViewById(R.id.btnReportPlayerSubmit).performClick();
        assertTrue(report.isShowing());
        ((CheckBox) report.findViewById(R.id.cbReportPlayer1)).setChecked(true);
        report.findViewById(R.id.btnReportPlayerSubmit).performClick();
        assertFalse(report.isShowing());
        assertEquals(session.activity().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followTabFollowsTheRoomOwner() throws Exception {
        session = InGameFixtures.guest("Me");
        final TextView follow = (TextView) tab(openPanel(session.activity()), R.id.radio_tab_focus).findViewById(R.id.btnAddFocus);
        // The button first reads attention and switches to quitFocus once the server confirms the
        // follow. After that, the owner's fans list must contain the user.
        assertEquals(session.activity().getString(R.string.attention), follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals(session.activity().getString(R.string.quitFocus)));
        final String fans = "/api/v2/user/" + id(session.other) + "/fans";
        assertTrue(InGameFixtures.api("GET", fans, session.user).contains(String.valueOf(id(session.user))));
    }

    @Test
    public void shareTabAcceptsAFriendRequestAndInvitesTheNewFriend() throws Exception {
        session = InGameFixtures.host("Hosty");
        JsonObject other = GameServiceFixtures.signIn();
        InGameFixtures.api("POST", "/api/v2/user/" + id(other) + "/app/open", other);
        // The other account sends the host a friend request before the panel opens, so the request
        // list has one entry to accept.
        InGameFixtures.api("POST", "/api/v1/user/" + id(other) + "/friends/request?friendId=" + id(session.user) + "&text=hi", other);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_share);
        panel.findViewById(R.id.rbRequest).performClick();
        final ListView requests = (ListView) panel.findViewById(R.id.flRequest).findViewById(R.id.lv);
        waitFor(() -> requests.getAdapter().getCount() == 1);
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.btnAccept).performClick();
        final String friends = "/api/v3/user/" + id(session.user) + "/friends";
        waitFor(() -> InGameFixtures.api("GET", friends, session.user).contains(String.valueOf(id(other))));

        // The new friend then appears in the invite list. The row is fetched again from the
        // adapter after the click, so the changed button text is read from fresh data.
        panel.findViewById(R.id.rbInvite).performClick();
        final ListView invites = (ListView) panel.findViewById(R.id.flInvite).findViewById(R.id.lv);
        waitFor(() -> invites.getAdapter().getCount() == 1);
        final Button invite = (Button) invites.getAdapter().getView(0, null, invites).findViewById(R.id.btnInvite);
        invite.performClick();
        waitFor(() -> ((Button) invites.getAdapter().getView(0, null, invites).findViewById(R.id.btnInvite)).getText()
                .toString().equals(session.activity().getString(R.string.sent)));
    }

    @Test
    public void shareTabRequestListKeepsEarlierRequestsWhenANewerOneArrives() throws Exception {
        // The request list must survive a restart. The first session ends after one request was
        // seen, a second request is sent, and a new room is launched for the same user. The newest
        // sender must come first, with both requests kept.
        session = InGameFixtures.host("Hosty");
        JsonObject first = GameServiceFixtures.signIn();
        InGameFixtures.api("POST", "/api/v1/user/" + id(first) + "/friends/request?friendId=" + id(session.user) + "&text=hi", first);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_share);
        panel.findViewById(R.id.rbRequest).performClick();
        final ListView seen = (ListView) panel.findViewById(R.id.flRequest).findViewById(R.id.lv);
        waitFor(() -> seen.getAdapter().getCount() == 1);
        session.end();

        JsonObject second = GameServiceFixtures.signIn();
        InGameFixtures.api("POST", "/api/v1/user/" + id(second) + "/friends/request?friendId=" + id(session.user) + "&text=hi", second);
        CreateGameResult created = GameApi.createGame(GameServiceFixtures.room("Sky", "", 4, 0), id(session.user), token(session.user), AREA);
        // A new Session for the same user wraps the newly created room and its launched activity.
        session = new Session(session.user, created, InGameFixtures.launch(created, true));
        final ListView requests = (ListView) openPanel(session.activity()).findViewById(R.id.flRequest).findViewById(R.id.lv);
        waitFor(() -> ((RequestMessage) requests.getAdapter().getItem(0)).getSender() == id(second));
        assertEquals(2, requests.getAdapter().getCount());
    }

    @Test
    public void chatTabOpensAFriendsConversationAndSendsToIt() {
        session = InGameFixtures.host("Hosty");
        // Friend 42 is saved to the cache so the chat tab has one row to open.
        Friend friend = new Friend();
        friend.setUserId(42);
        friend.setNickName("Alex");
        CacheManager.getInstance(session.activity()).saveFriend(friend);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_chart);
        RecyclerView list = (RecyclerView) panel.findViewById(R.id.float_chat_friends).findViewById(R.id.my_chart_rv);
        // The row is created and bound by hand instead of through a layout pass, then clicked to
        // open the conversation.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.float_chat_conversation).getVisibility());

        Message message = new Message();
        message.setSenderUserId("42");
        message.setContent(TextMessage.obtain("hello"));
        // A message from 42 arrives by broadcast and must show as one item in the open
        // conversation.
        session.activity().sendBroadcast(new Intent("float.chat.get.msg.list").putExtra("msglist", new ArrayList<>(Arrays.asList(message))));
        play(10);
        RecyclerView messages = (RecyclerView) panel.findViewById(R.id.float_chat_conversation).findViewById(R.id.my_chart_rv);
        assertEquals(1, messages.getAdapter().getItemCount());

        ((TextView) panel.findViewById(R.id.chat_et)).setText("hi Alex");
        panel.findViewById(R.id.chat_send).performClick();
        // Sending goes out as a broadcast; the last one sent carries the target id and the text.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.nehtener.minemultiplayer.float.chat.sendmsg", sent.getAction());
        assertEquals("42", sent.getStringExtra("floatchattargetid"));
        assertEquals("hi Alex", sent.getStringExtra("floatchattext"));
    }

    @Test
    public void screenshotTabSavesAPictureOfTheGame() {
        session = InGameFixtures.host("Hosty");
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_screen);
        // The button stays disabled after a shot, one picture file with the expected prefix is
        // written, and the button is enabled again after play(1000).
        panel.findViewById(R.id.screen_bg).performClick();
        assertFalse(panel.findViewById(R.id.screen_bg).isClickable());
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles((dir, name) -> name.startsWith("dramevo.com-"));
        assertEquals(1, pictures.length);
        play(1000);
        assertTrue(panel.findViewById(R.id.screen_bg).isClickable());
    }

    @Test
    public void backupTabCopiesTheWorldUnderANewNameAndDeletesTheCopy() throws Exception {
        // A world folder w1 whose level.dat names Castle is set up, and both names are stored
        // before the session starts, since the backup tab reads them.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        File world = new File(worlds, "w1");
        world.mkdirs();
        Map<String, Object> tags = new HashMap<>();
        tags.put("LevelName", "Castle");
        LevelDataConverter.write(new Level(5, tags), new File(world, "level.dat"));
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).putString("fileName", "w1");
        InfoStore.getInstance(RuntimeEnvironment.getApplication()).putString("worldName", "Castle");

        session = InGameFixtures.host("Hosty");
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_backup);
        panel.findViewById(R.id.btn_map_backup_1).performClick();
        File copy = new File(worlds, "Castle_Backup1");
        // The copy is named worldName_Backup1, and its level name is renamed too. Deleting it
        // removes only the copy and leaves w1 in place.
        assertEquals("Castle_Backup1", LevelDataConverter.read(new File(copy, "level.dat")).getLevelName());
        assertEquals("Backup1", ((TextView) panel.findViewById(R.id.txt_backup_time_1)).getText().toString());
        panel.findViewById(R.id.btn_map_delete_1).performClick();
        assertFalse(copy.exists());
        assertTrue(world.exists());
    }

    @Test
    public void backupTabOfAPlayerWhoNeverPickedAWorldCopiesNothing() throws Exception {
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        new File(worlds, "w1").mkdirs();
        // No world names are stored here, so backup must fail with the toast and create no backup
        // folder.
        session = InGameFixtures.guest("Guesty");
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_backup);
        panel.findViewById(R.id.btn_map_backup_1).performClick();
        assertEquals(session.activity().getString(R.string.float_backupmap_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(worlds, "_" + session.activity().getString(R.string.float_backup) + "1").exists());
    }

    @Test
    public void goodsTabDeliversTheChosenItemsOnTheNextTick() {
        session = InGameFixtures.host("Hosty");
        clearInventory();
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_goods);
        GridView grid = (GridView) panel.findViewById(R.id.grid_view_items);
        // Item 0 is chosen with a count of 5 from the seek bar. After play(100), slot 9 reads 1 in
        // field 0 and 5 in field 2.
        grid.performItemClick(null, 0, 0);
        ((SeekBar) panel.findViewById(R.id.sb_items)).setProgress(5);
        panel.findViewById(R.id.btn_add_item).performClick();
        play(100);
        assertEquals(1, ScriptManager.nativeGetSlotInventory(9, 0));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(9, 2));

        ((TextView) panel.findViewById(R.id.edit_search)).setText("dye");
        panel.findViewById(R.id.btn_img_search).performClick();
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void bagTabDeletesTheSelectedItems() {
        session = InGameFixtures.host("Hosty");
        clearInventory();
        // Three of item 264 are added, and the bag shows them as Diamond x3. After select all and
        // delete, slot 9's count is 0 and the grid is empty.
        ScriptManager.nativeAddItemInventory(264, 3, 0);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_bag);
        GridView grid = (GridView) panel.findViewById(R.id.grid_view_my_bag);
        TextView item = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("Diamond x3", item.getText().toString());
        panel.findViewById(R.id.btn_select_all_bagitem).performClick();
        panel.findViewById(R.id.btn_delete_all_bagitem).performClick();
        assertEquals(0, ScriptManager.nativeGetSlotInventory(9, 2));
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void gotoTabSavesASpotAndGoesBackThere() {
        session = InGameFixtures.host("Hosty");
        // The spot (10, 70, -4) is saved while the player stands there. The player then moves to
        // (0, 64, 0), and clicking the spot brings x back to 10 after play(100).
        ScriptManager.nativeSetPosition(1L, 10F, 70F, -4F);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_goto);
        panel.findViewById(R.id.btnSetDelivery).performClick();
        TextView spot = (TextView) panel.findViewById(R.id.txt_location_1);
        assertEquals("X: 10.0, Y: 70.0, Z: -4.0", spot.getText().toString());
        ScriptManager.nativeSetPosition(1L, 0F, 64F, 0F);
        spot.performClick();
        play(100);
        assertEquals(10F, ScriptManager.nativeGetPlayerLoc(0), 0F);
    }

    @Test
    public void configTabSwitchesTheGameModeAndKeepsTheBag() {
        session = InGameFixtures.host("Hosty");
        clearInventory();
        // The mode goes from 0 to 1. Slot 9 is cleared while in mode 1, yet returning to mode 0
        // restores item 265, so the bag held before the switch is kept.
        ScriptManager.nativeSetGameType(0);
        ScriptManager.nativeAddItemInventory(265, 2, 0);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_config);
        panel.findViewById(R.id.ll_creative).performClick();
        assertEquals(1, ScriptManager.nativeGetGameType());
        ScriptManager.nativeClearSlotInventory(9);
        panel.findViewById(R.id.ll_survival).performClick();
        assertEquals(0, ScriptManager.nativeGetGameType());
        assertEquals(265, ScriptManager.nativeGetSlotInventory(9, 0));
    }

    @Test
    public void configTabDayMakesItDayAndShowsDayChosen() {
        session = InGameFixtures.host("Hosty");
        // Starting from time 30000, day sets the game time to 0, disables the day button and
        // leaves night enabled.
        ScriptManager.nativeSetTime(30000);
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_config);
        panel.findViewById(R.id.ll_day).performClick();
        assertEquals(0, WorldMapHelper.getGameTime());
        assertFalse(panel.findViewById(R.id.ll_day).isClickable());
        assertTrue(panel.findViewById(R.id.ll_night).isClickable());
    }

    @Test
    public void mapInfoTabSetsTheTimeOfDay() {
        session = InGameFixtures.host("Hosty");
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_map_info_setting);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.radio_tab_map_info_setting).getVisibility());
        SeekBar bar = (SeekBar) panel.findViewById(R.id.sb_map_time);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Progress 64 is reported as a user change and the drag then ends; the time read back is
        // 12000.
        listener.onProgressChanged(bar, 64, true);
        listener.onStopTrackingTouch(bar);
        assertEquals(12000, ScriptManager.nativeGetTime());
    }

    @Test
    public void voiceTabClosesTheVoiceAndItsButton() {
        session = InGameFixtures.host("Hosty");
        View sounder = InGameFixtures.window(session.activity(), R.id.tvSounder);
        // The voice broadcast shows the sounder window with the sender's name.
        session.activity().sendBroadcast(new Intent("com.nehtener.minemultiplayer.float.play.voice").putExtra("senderNickName", "Alex"));
        play(10);
        assertEquals(View.VISIBLE, sounder.getVisibility());
        assertEquals("Alex", ((TextView) sounder.findViewById(R.id.tvSounder)).getText().toString());
        View panel = tab(openPanel(session.activity()), R.id.radio_tab_voice);
        // Each toggle click sets its preference. A second click on the voice switch turns the
        // voice back on.
        panel.findViewById(R.id.tbVoiceSwitch).performClick();
        panel.findViewById(R.id.tbVoiceIconSwitch).performClick();
        assertTrue(io.rong.imkit.voicefloat.utils.PrefUtils.NewInstance(session.activity()).isCloseVoice());
        assertTrue(io.rong.imkit.voicefloat.utils.PrefUtils.NewInstance(session.activity()).isCloseVoiceIcon());
        panel.findViewById(R.id.tbVoiceSwitch).performClick();
        assertFalse(io.rong.imkit.voicefloat.utils.PrefUtils.NewInstance(session.activity()).isCloseVoice());
    }

    @Test
    public void aShortPressOnTheVoiceIconLetsPlaybackGoOn() {
        session = InGameFixtures.host("Hosty");
        View button = InGameFixtures.window(session.activity(), R.id.mFloatIcon).findViewById(R.id.mFloatIcon);
        // Down and up at the same point with no time between them form a short press. The last
        // broadcast sent must be the stop-record action.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.nehtener.minemultiplayer.float.chat.room.stop.record", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void growthTimerClaimsTheFirstMinuteAndReportsTheGame() throws Exception {
        session = InGameFixtures.host("Hosty");
        // At one minute the reward is claimed, and the reply comes before the next tick.
        while (session.activity().getIntent().getIntExtra("lastGame_time", 0) < 60) {
            play(1000);
        }
        final TextView growth = (TextView) InGameFixtures.window(session.activity(), R.id.float_growth_value).findViewById(R.id.float_growth_value);
        waitFor(() -> growth.getText().length() > 0);
        play(5000);
        session.activity().finish();
        // The result intent holds the extras that HomeActivity's after-game report reads: growth
        // 1, a time over 61, and host true.
        Intent result = shadowOf(session.activity()).getResultIntent();
        assertEquals(1, result.getIntExtra("lastGame_growth", 0));
        assertTrue(result.getIntExtra("lastGame_time", 0) > 61);
        assertTrue(result.getBooleanExtra("lastGame_isHost", false));
    }

    /**
     * Clears slots 0 through 35, so the tests that check slot 9 start from an empty bag.
     */
    private static void clearInventory() {
        for (int i = 0; i < 36; i++) {
            ScriptManager.nativeClearSlotInventory(i);
        }
    }
}
