/*
 * Lets the user type an id, then shows either a matching room card or a user card with add-friend
 * and profile actions, from the result held in the shared search field. onCreate binds views
 * through initViews, restores the last saved keyword, shows or hides the ad area, wires the search
 * triggers to search(), and registers the invite receiver that onDestroy removes. search() checks
 * the input locally and only then calls WebApi.searchRoom with a callback. showUserInfo and
 * showRoomInfo draw from search, and their click listeners read it again when tapped. The resumed
 * flag, kept by onPause and onResume, limits invite dialogs to when the screen is in front.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.FindItem;

import java.util.ArrayList;
import java.util.List;

import xavier.lib.XavierAPI;

public class SearchActivity extends AppCompatActivity implements FragmentInteractionListener {

    Context context;

    EditText searchEdit;
    Button sureButton;

    View roomView;
    private TextView roomIdText;
    private TextView roomNameText;
    private TextView pingText;
    private TextView versionText;
    private TextView netTypeText;
    private TextView mapSizeText;
    private TextView gameModeText;
    private TextView splitLineText;
    private RelativeLayout gamePbLayout;
    private ImageView netTypeImage;
    private ImageView gameTypeImage;
    private RoundImageView iconImage;
    private RoundImageView iconBgImage;

    RelativeLayout userInfoLayout;
    private TextView userNameText;
    private TextView userIdText;
    private RoundImageView userIconImage;
    private RoundImageView userIconBgImage;

    private Button otherButton;
    private Button addFriendButton;
    private InviteReceiver inviteReceiver;
    private ImageView rockImage;
    /**
     * Starts true, so a broadcast arriving between onCreate and the first onResume can still show
     * a dialog.
     */
    private boolean resumed = true;

    FrameLayout adContainer;

    /**
     * Starts as an empty Search. The click listeners read this field when they fire, not when they
     * are set, so they act on whatever it holds at tap time.
     */
    Search search = new Search();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        XavierAPI.showInterstitial(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        context = this;

        // Must run before any use of the view fields below, which stay null until initViews
        // assigns them.
        initViews();

        roomView.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);

        // Restores the keyword saved by search(), or leaves the box empty when none was stored.
        searchEdit.setText(InfoStore.getInstance(App.getAppContext()).getString("searchKeyword", ""));

        boolean allow = NewUserUtil.isAllowed();

        if (allow) {
            adContainer.setVisibility(View.VISIBLE);
            CmAdLogic.loadAd(this, "YOUR_AD_POSITION_ID", new SearchAdListener(this));
            Logger.log("SearchAdOut");
        } else {
            adContainer.setVisibility(View.GONE);
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
                // The ad area is hidden on every button press, even when search() rejects the
                // input.
                adContainer.setVisibility(View.GONE);
            }
        });

        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // The null check keeps a second registration from replacing the receiver, which would
        // leave the first one registered.
        if (inviteReceiver == null) {
            inviteReceiver = new InviteReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("floatInviteShowDialog");
            // Passing a broadcaster permission means only senders that hold it can deliver this
            // action.
            registerReceiver(inviteReceiver, filter, BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering stops a second unregister call, which Android
        // rejects for a receiver that is no longer registered.
        if (inviteReceiver != null) {
            unregisterReceiver(inviteReceiver);
            inviteReceiver = null;
        }
        super.onDestroy();
    }

    final void search() {
        // The button is disabled first and re-enabled on each local rejection below. On the
        // request path this method leaves it disabled. Both result views are hidden, so a stale
        // card never shows beside a new error.
        sureButton.setEnabled(false);
        roomView.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
        if (searchEdit.getText().length() == 0) {
            sureButton.setEnabled(true);
            CommonUtil.showToastText(context, getString(R.string.inputRoomId));
        } else if (!("" + AccountCenter.NewInstance().getUserId()).equals(searchEdit.getText().toString())) {
            // The keyword is saved before the length check, so even a rejected 13-character entry
            // comes back on the next onCreate.
            InfoStore.getInstance(App.getAppContext()).putString("searchKeyword", searchEdit.getText().toString());
            // Ids longer than 12 characters are rejected without a server request
            if (searchEdit.getText().length() > 12) {
                sureButton.setEnabled(true);
                CommonUtil.showToastText(context, getString(R.string.thisIdNotExist));
            } else {
                List<String> param = new ArrayList<>();
                param.add(searchEdit.getText().toString());
                FindItem findItem = new FindItem(param);
                // The start time is handed to the callback together with this activity, so the
                // callback can measure from the moment the request was sent.
                long beginTime = System.currentTimeMillis();

                WebApi.searchRoom(context, searchEdit.getText().toString(), new SearchResultCallback(this, beginTime));
            }
        } else {
            sureButton.setEnabled(true);
            CommonUtil.showToastText(context, getString(R.string.canSearchMy));
        }
    }

    /**
     * The target is the user id in search at the moment of sending. The message may be empty if
     * the dialog field was left blank.
     */
    final void sendFriendRequest(String message) {
        WebApi.sendFriendRequestAsync(context, search.getUserId(), message, new SearchRequestCallback(this));
    }

    /**
     * Listeners are set again on each call and replace the earlier ones. The profile tap builds a
     * UserInfoFragment from the current user id and the found user id, and uses the found id as
     * its tag.
     */
    final void showUserInfo() {
        userInfoLayout.setVisibility(View.VISIBLE);
        userNameText.setText(search.getNickName());
        userIdText.setText(String.format(getString(R.string.userId), search.getUserId()));

        ImageHelper.showHeadAndLevel(context, 1, search.getLevel(), userIconImage, userIconBgImage, search.getPicUrl());

        // A found user who is already a friend gets a disabled add button. Any other result
        // enables it again, which undoes a state left by an earlier search.
        if (search.isFriend()) {
            addFriendButton.setEnabled(false);
        } else {
            addFriendButton.setEnabled(true);
        }

        userIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", search.getUserId() + "").show(((AppCompatActivity) context).getSupportFragmentManager(), search.getUserId() + "");
            }
        });

        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitor accounts only get a prompt. The message dialog, and so the friend
                // request, is reached only by non-visitors.
                if (InfoStore.getInstance(context).isVisitor())
                    CommonDialog.showPrompt(context, context.getText(R.string.logedInAddFriend).toString());
                else showMessageDialog();
            }
        });
    }

    /**
     * The room id label is filled from search.getUserId(), which is the same value the user card
     * shows.
     */
    final void showRoomInfo() {
        roomView.setVisibility(View.VISIBLE);
        roomIdText.setText(String.format(context.getString(R.string.roomID), search.getUserId()));
        roomNameText.setText(search.getGameName());
        pingText.setText(String.format(context.getString(R.string.ping), search.getPing()));
        versionText.setText(search.getVersion());
        // The network type text is always hidden here. The network state is shown only through
        // netTypeImage.
        netTypeText.setVisibility(View.GONE);
        ImageHelper.showNetworkIcon(context, search.getNetType(), netTypeImage);
        ImageHelper.showGameTypeIcon(context, gameTypeImage, search.getGameType());
        // Any nonzero isPrivate value shows rockImage, and 0 hides it. The same value is passed on
        // when entering the game.
        if (search.getIsPrivate() != 0) {
            rockImage.setVisibility(View.VISIBLE);
        } else {
            rockImage.setVisibility(View.GONE);
        }
        mapSizeText.setText(FileSizeFormatter.formatFileSize(context, search.getSize()));
        gameModeText.setText(GameType.NewTypeToString(search.getGameType()));
        ImageHelper.setPingColor(context, pingText, search.getPing());
        ImageHelper.showHeadAndLevel(context, 1, search.getLevel(), iconImage, iconBgImage, search.getPicUrl());

        otherButton.setText(context.getString(R.string.joinTheGame));
        // The join button text is set, but the button and the progress layout stay hidden. Joining
        // happens by tapping the whole room card.
        otherButton.setVisibility(View.GONE);
        gamePbLayout.setVisibility(View.GONE);
        roomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game id is turned into a string. Area, version and private flag are read
                // from search at tap time.
                EnterGameUtils.newInstance(context).enterGame(search.getAreaId(), search.getVersion(), search.getGameId() + "", search.getIsPrivate());
            }
        });
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoFragment.newInstance(AccountCenter.NewInstance().getUserId() + "", search.getUserId() + "").show(((AppCompatActivity) context).getSupportFragmentManager(), search.getUserId() + "");
            }
        });
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.etSearch);
        sureButton = (Button) findViewById(R.id.btnSure);

        roomView = findViewById(R.id.vRoom);
        roomIdText = (TextView) findViewById(R.id.tvId);
        roomNameText = (TextView) findViewById(R.id.tvName);
        pingText = (TextView) findViewById(R.id.tvPing);
        versionText = (TextView) findViewById(R.id.tvVersion);
        netTypeText = (TextView) findViewById(R.id.tvNetType);
        mapSizeText = (TextView) findViewById(R.id.tvMapSize);
        gameModeText = (TextView) findViewById(R.id.tvGameMode);
        splitLineText = (TextView) findViewById(R.id.tvSplitLine);
        netTypeImage = (ImageView) findViewById(R.id.ivNetType);
        iconImage = (RoundImageView) findViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) findViewById(R.id.ivIconBg);
        rockImage = (ImageView) findViewById(R.id.ivRock);
        gameTypeImage = (ImageView) findViewById(R.id.ivGameType);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rlUserInfo);
        gamePbLayout = (RelativeLayout) findViewById(R.id.rlGamePB);

        userNameText = (TextView) findViewById(R.id.tvUserName);
        userIdText = (TextView) findViewById(R.id.tvUserId);
        userIconImage = (RoundImageView) findViewById(R.id.ivUserIcon);
        userIconBgImage = (RoundImageView) findViewById(R.id.ivUserIconBg);
        otherButton = (Button) findViewById(R.id.btnOther);
        addFriendButton = (Button) findViewById(R.id.btnAddFriend);

        adContainer = (FrameLayout) findViewById(R.id.big_ad_container);
    }

    /**
     * Each call builds a new dialog. Cancel only dismisses it. Confirm sends the typed text
     * through sendFriendRequest and then dismisses.
     */
    final void showMessageDialog() {
        final CommonDialog dialog = new CommonDialog(context, R.layout.dialog_edit_text_layout, false);
        View contentView = dialog.getContentView();

        final EditText editText = (EditText) contentView.findViewById(R.id.etMsg);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFriendRequest(editText.getText().toString());
                dialog.getDialog().dismiss();
            }
        });
        dialog.getDialog().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // After finish() the switch breaks, so the call still falls through to the superclass,
            // which receives the home item as well.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver stays registered while paused, so this flag is the only thing that holds
        // back dialogs in the background.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    // Shows an incoming game invite while this screen is in the foreground
    private class InviteReceiver extends BroadcastReceiver {

        /**
         * Gson returns null for a null extra, which the null check below covers. A dialog appears
         * only when the invitee is online, no game is running, and this screen is resumed. The
         * dialog is tagged with the inviter's nickname.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "floatInviteShowDialog":
                    String inviteInfo = intent.getStringExtra("inviteInfo");
                    Search invite = new Gson().fromJson(inviteInfo, Search.class);
                    if (invite != null && invite.isOnline()
                            && !StartMc.NewInstance(SearchActivity.this.context).isInGame() && resumed) {
                        FloatInviteDialogFragment.newInstance(invite, null).show(SearchActivity.this.getSupportFragmentManager(), invite.getNickName());
                    }
                    break;
            }
        }
    }
}
