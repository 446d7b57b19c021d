/*
 * Shows one of many screens inside a single frame, chosen by the integer "springboardType" intent
 * extra that onCreate switches on, and hands the other intent extras to the chosen fragment's
 * factory. Each branch sets the toolbar title and adds its fragment only when the frame is empty,
 * so a recreated activity keeps the fragment the system restored. While the activity lives it
 * listens for a "floatInviteShowDialog" broadcast, parses its JSON payload and shows an invite
 * dialog only if the activity is resumed and the user is not in a game. The receiver is registered
 * at the end of onCreate and unregistered in onDestroy, and onPause and onResume keep the resumed
 * flag that gates the dialog.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramevo.multiplayer.fragment.AboutUsFragment;
import com.dramevo.multiplayer.fragment.AccountSettingFragment;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.AssoEmailSuccessFragment;
import com.dramevo.multiplayer.fragment.AssociateEmailFragment;
import com.dramevo.multiplayer.fragment.BlacklistFragment;
import com.dramevo.multiplayer.fragment.CommonProblemsFragment;
import com.dramevo.multiplayer.fragment.CountryRegionFragment;
import com.dramevo.multiplayer.fragment.CreateRoomFragment;
import com.dramevo.multiplayer.fragment.DeleteFriendFragment;
import com.dramevo.multiplayer.fragment.FansFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.FollowerFragment;
import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.LocalFragment;
import com.dramevo.multiplayer.fragment.MobilePhoneFragment;
import com.dramevo.multiplayer.fragment.SwitchVersionFragment;
import com.dramevo.multiplayer.fragment.TaskFragment;
import com.dramevo.multiplayer.fragment.ThanksListFragment;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.dramevo.multiplayer.fragment.UpdateUserInfoFragment;
import com.dramevo.multiplayer.fragment.WhatGrowthValueFragment;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.StartMc;
import com.nehtener.minemultiplayer.R;

public class SpringboardActivity extends AppCompatActivity implements FragmentInteractionListener {

    /**
     * Set to this activity in onCreate and later read by FloatInviteReceiver when it builds the
     * in-game check, so it is non-null whenever a broadcast can arrive.
     */
    private Context context;
    /**
     * Null until onCreate registers it and null again after onDestroy unregisters it; both null
     * checks rely on this so the receiver is never registered twice or unregistered twice.
     */
    private FloatInviteReceiver inviteReceiver;
    /**
     * Gates the invite dialog: onPause clears it and onResume sets it. A dialog fragment show
     * commits a fragment transaction, and committing after the activity has saved its state
     * throws, so invites that arrive while paused are dropped.
     */
    private boolean resumed = true;

    /**
     * Only result code 520 from a child activity is handled, and requestCode is ignored; any other
     * result leaves this screen open. On 520 the same code is passed to whoever started this
     * activity, with an empty intent, and the activity closes, so that caller sees 520 as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 520:
                setResult(520, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_springboard);
        // The toolbar's own title is cleared because the visible title goes into tvTitle; making
        // it the support action bar is what routes the home button to onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        context = SpringboardActivity.this;
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Missing extras fall back to these defaults: both ids 0, type 0 (the follower list),
        // isMeFriend true, isResetPwd true, updateType 0, and null for every string extra.
        long userId = getIntent().getLongExtra("userId", 0);
        long targetId = getIntent().getLongExtra("targetId", 0);
        int springboardType = getIntent().getIntExtra("springboardType", 0);
        boolean isMeFriend = getIntent().getBooleanExtra("isMeFriend", true);
        String nickName = getIntent().getStringExtra("nickName");
        String winName = getIntent().getStringExtra("mapName");
        String uid = getIntent().getStringExtra("uid");
        String password = getIntent().getStringExtra("password");
        String token = getIntent().getStringExtra("token");
        int updateType = getIntent().getIntExtra("updateType", 0);
        boolean isResetPwd = getIntent().getBooleanExtra("isResetPwd", true);
        String email = getIntent().getStringExtra("email");
        Fragment fragment = null;
        FragmentTransaction transaction = null;
        // Each case from 0 to 21 picks one fragment class. Any other value matches no case, so the
        // frame stays empty and tvTitle keeps its layout text, but the invite receiver below is
        // still registered.
        switch (springboardType) {
            case 0:
                // The nickname is inserted into a localized template as its format argument; a
                // null nickname leaves the title empty rather than formatting the word "null".
                tvTitle.setText(nickName != null ? String.format(getString(R.string.whoFocus), nickName) : "");
                // After a configuration change or process restart the fragment manager puts the
                // previous fragment back into the frame before this runs, so a non-null lookup
                // means the screen already exists and creating another would stack a duplicate.
                FollowerFragment followerFragment = (FollowerFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (followerFragment == null) {
                    // The factory takes strings, so the ids and flag are converted; for example
                    // userId 42, isMeFriend false and targetId 7 become "42", "false" and "7".
                    fragment = FollowerFragment.newInstance("" + userId, isMeFriend ? "true" : "false", "" + targetId);
                    transaction = getSupportFragmentManager().beginTransaction();
                    // No transition animation is used, and replace removes whatever else sits in
                    // the frame. commit is asynchronous, so the fragment is attached after
                    // onCreate returns.
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 1:
                tvTitle.setText(nickName != null ? String.format(getString(R.string.whoFans), nickName) : "");
                FansFragment fansFragment = (FansFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (fansFragment == null) {
                    // Same arguments as the follower list, in the same order, only a different
                    // fragment class and title template.
                    fragment = FansFragment.newInstance("" + userId, isMeFriend ? "true" : "false", "" + targetId);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 2:
                tvTitle.setText(nickName != null ? String.format(getString(R.string.whoFriend), nickName) : "");
                FriendFragment friendFragment = (FriendFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (friendFragment == null) {
                    // Unlike the two lists above, the friend list gets no target id; its third
                    // argument is a fixed false.
                    fragment = FriendFragment.newInstance("" + userId, isMeFriend ? "true" : "false", false);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 3:
                // From this case on, the nickName extra is used as the title text directly, with
                // no template.
                tvTitle.setText(nickName != null ? nickName : "");
                AboutUsFragment aboutUsFragment = (AboutUsFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (aboutUsFragment == null) {
                    // These screens need no input, so both factory arguments are null.
                    fragment = AboutUsFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 4:
                tvTitle.setText(nickName != null ? nickName : "");
                LocalFragment localFragment = (LocalFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (localFragment == null) {
                    fragment = LocalFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 5:
                tvTitle.setText(nickName != null ? nickName : "");
                TaskFragment taskFragment = (TaskFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (taskFragment == null) {
                    fragment = TaskFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 6:
                tvTitle.setText(nickName != null ? nickName : "");
                CommonProblemsFragment commonProblemsFragment = (CommonProblemsFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (commonProblemsFragment == null) {
                    // The casts to String pick the newInstance overload that takes two strings;
                    // the call passes the same nulls as the cases without casts.
                    commonProblemsFragment = CommonProblemsFragment.newInstance((String) null, (String) null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, commonProblemsFragment);
                    transaction.commit();
                }
                break;
            case 7:
                tvTitle.setText(nickName != null ? nickName : "");
                WhatGrowthValueFragment whatGrowthValueFragment = (WhatGrowthValueFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (whatGrowthValueFragment == null) {
                    whatGrowthValueFragment = WhatGrowthValueFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, whatGrowthValueFragment);
                    transaction.commit();
                }
                break;
            case 8:
                tvTitle.setText(nickName != null ? nickName : "");
                AddFriendFragment addFriendFragment = (AddFriendFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (addFriendFragment == null) {
                    addFriendFragment = AddFriendFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, addFriendFragment);
                    transaction.commit();
                }
                break;
            case 9:
                tvTitle.setText(nickName != null ? nickName : "");
                DeleteFriendFragment deleteFriendFragment = (DeleteFriendFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (deleteFriendFragment == null) {
                    deleteFriendFragment = DeleteFriendFragment.newInstance((String) null, (String) null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, deleteFriendFragment);
                    transaction.commit();
                }
                break;
            case 10:
                tvTitle.setText(nickName != null ? nickName : "");
                UpdateUserInfoFragment userInfoFragment = (UpdateUserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (userInfoFragment == null) {
                    // A missing uid is turned into an empty string before it reaches the factory,
                    // while password and token are passed on as they are and may be null;
                    // updateType defaults to 0.
                    userInfoFragment = UpdateUserInfoFragment.newInstance(uid == null ? "" : uid, password, updateType, token);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, userInfoFragment);
                    transaction.commit();
                }
                break;
            case 11:
                tvTitle.setText(nickName != null ? nickName : "");
                UpdatePasswordFragment passwordFragment = (UpdatePasswordFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (passwordFragment == null) {
                    passwordFragment = UpdatePasswordFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, passwordFragment);
                    transaction.commit();
                }
                break;
            case 12:
                tvTitle.setText(nickName != null ? nickName : "");
                CreateRoomFragment roomFragment = (CreateRoomFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (roomFragment == null) {
                    // The "mapName" extra, read into winName, is the only input this factory
                    // receives.
                    roomFragment = CreateRoomFragment.newInstance(winName, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, roomFragment);
                    transaction.commit();
                }
                break;
            case 13:
                tvTitle.setText(nickName != null ? nickName : "");
                SwitchVersionFragment switchVersionFragment = (SwitchVersionFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (switchVersionFragment == null) {
                    switchVersionFragment = SwitchVersionFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, switchVersionFragment);
                    transaction.commit();
                }
                break;
            case 14:
                tvTitle.setText(nickName != null ? nickName : "");
                AccountSettingFragment settingFragment = (AccountSettingFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (settingFragment == null) {
                    settingFragment = AccountSettingFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, settingFragment);
                    transaction.commit();
                }
                break;
            case 15:
                tvTitle.setText(nickName != null ? nickName : "");
                MobilePhoneFragment phoneFragment = (MobilePhoneFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (phoneFragment == null) {
                    // This extra is read here rather than with the others above; when absent it is
                    // false.
                    phoneFragment = MobilePhoneFragment.newInstance(getIntent().getBooleanExtra("isSetPhone", false), null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, phoneFragment);
                    transaction.commit();
                }
                break;
            case 16:
                tvTitle.setText(nickName != null ? nickName : "");
                CountryRegionFragment regionFragment = (CountryRegionFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (regionFragment == null) {
                    regionFragment = CountryRegionFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, regionFragment);
                    transaction.commit();
                }
                break;
            case 17:
                tvTitle.setText(nickName != null ? nickName : "");
                ThanksListFragment listFragment = (ThanksListFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (listFragment == null) {
                    listFragment = ThanksListFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, listFragment);
                    transaction.commit();
                }
                break;
            case 18:
                tvTitle.setText(nickName != null ? nickName : "");
                // This reuses the LocalFragment variable declared in case 4, which Java allows
                // because all cases share one scope, and shows the same fragment class as case 4.
                localFragment = (LocalFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (localFragment == null) {
                    fragment = LocalFragment.newInstance(null, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 19:
                tvTitle.setText(nickName != null ? nickName : "");
                AssociateEmailFragment emailFragment = (AssociateEmailFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (emailFragment == null) {
                    // isResetPwd defaults to true when the extra is missing.
                    emailFragment = AssociateEmailFragment.newInstance(isResetPwd, null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, emailFragment);
                    transaction.commit();
                }
                break;
            case 20:
                tvTitle.setText(nickName != null ? nickName : "");
                AssoEmailSuccessFragment assoEmailSuccessFragment = (AssoEmailSuccessFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (assoEmailSuccessFragment == null) {
                    // The email is null when the extra is missing; it is passed along with the
                    // same isResetPwd flag as case 19.
                    assoEmailSuccessFragment = AssoEmailSuccessFragment.newInstance(email, isResetPwd);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, assoEmailSuccessFragment);
                    transaction.commit();
                }
                break;
            case 21:
                tvTitle.setText(nickName != null ? nickName : "");
                BlacklistFragment blacklistFragment = (BlacklistFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (blacklistFragment == null) {
                    blacklistFragment = BlacklistFragment.newInstance((String) null, (String) null);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, blacklistFragment);
                    transaction.commit();
                }
                break;
        }
        // Registration runs after the switch for every type, including unknown ones. The receiver
        // is only delivered broadcasts from senders holding
        // BroadCastType.APP_BROADCAST_PERMISSION, and with a null handler onReceive runs on the
        // main thread, so it may touch the fragment manager and the resumed flag directly.
        if (inviteReceiver == null) {
            inviteReceiver = new FloatInviteReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("floatInviteShowDialog");
            registerReceiver(inviteReceiver, filter, BroadCastType.APP_BROADCAST_PERMISSION, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it cannot fire into a destroyed
        // activity; leaving it registered would leak it. Clearing the field keeps a second pass
        // from unregistering it again.
        if (inviteReceiver != null) {
            unregisterReceiver(inviteReceiver);
            inviteReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(String type) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The home button added by the action bar closes this screen; other items get no handling
     * here. super is still called and its return value is returned for every item, the home button
     * included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class rather than a static one, so it can read the activity's resumed flag, its
     * context field and its fragment manager.
     */
    private class FloatInviteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one action is in the registered filter, so this is the only case that can
            // match.
            switch (intent.getAction()) {
                case "floatInviteShowDialog":
                    // The payload is a JSON string under "inviteInfo"; Gson returns null for a
                    // null input, which the check below handles.
                    String jsonString = intent.getStringExtra("inviteInfo");
                    Gson gson = new Gson();
                    Search search = gson.fromJson(jsonString, Search.class);
                    // The checks run left to right and stop early: the invite must parse, the
                    // sender must be online, and the in-game check from StartMc must be false.
                    // Only then is the resumed flag consulted.
                    if (search != null && search.isOnline() && !StartMc.NewInstance(SpringboardActivity.this.context).isInGame()) {
                        // When the activity is paused the invite is discarded, not queued, so it
                        // will not show on return.
                        if (resumed) {
                            FloatInviteDialogFragment responseMsgDialog = FloatInviteDialogFragment.newInstance(search, null);
                            // The sender's nickname is the fragment tag; nothing here stops a
                            // second invite with the same nickname from showing another dialog.
                            responseMsgDialog.show(getSupportFragmentManager(), search.getNickName());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super.onPause so any invite arriving from here on is dropped until the
        // activity resumes.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again once the activity is in the foreground, so dialogs may be committed from this
        // point.
        resumed = true;
    }
}
