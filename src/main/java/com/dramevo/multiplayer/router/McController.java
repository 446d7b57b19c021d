/*
 * Keeps one multiplayer session. The caller sets the host flag and a create or enter result, then
 * initClient starts the native Client once with the visitor or account identity and registers
 * itself for its events. Native events come back as onError, onAnnounce, onUserIn, onUserOut and
 * onNewMCPELinked; these update the player list in mList, refresh the PlayerListAdapter and show
 * float-window dialogs. The static instance is shared through NewInstance, getObject and
 * setObject. stopClient stops the native side, clears all session state and drops that instance,
 * while stopThisClient stops only the native side.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.GameEventHandler;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.util.PromptPreferences;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.entity.GameData;
import com.sandboxol.game.entity.UserData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class McController extends GameEventHandler {

    private Context mContext = null;
    private boolean isInit = false;
    private boolean isHost = false;
    private GameData mGameData = null;
    /**
     * Players in the room: filled from the enter result, kept current by onUserIn and onUserOut,
     * and set to null by stopClient.
     */
    private List<UserData> mList = null;
    private EnterGameResult mEnterGameResult = null;
    private CreateGameResult mCreateGameResult = null;
    private static McController instance = null;
    /**
     * Time in milliseconds that onNewMCPELinked compares against, so it can ignore new links
     * within two seconds of it.
     */
    private Long mClickTime = 0L;

    public McController(Context context) {
        mContext = context;
        mList = new ArrayList<UserData>();
    }

    /**
     * Lazily creates the shared controller; the context of the first call is kept, and later
     * contexts are ignored until stopClient clears the instance.
     */
    public static McController NewInstance(Context context) {
        if (instance == null) {
            instance = new McController(context);
        }
        return instance;
    }

    public static McController getObject() {
        return instance;
    }

    public static void setObject(McController controller) {
        instance = controller;
    }

    public GameData getGameData() {
        return mGameData;
    }

    /**
     * A host builds its own record from AccountCenter with rId 1; a guest takes the first entry of
     * mList as the host, which needs a non-empty list.
     */
    public UserData getHostUserInfo() {
        UserData hostUserInfo;
        if (isHost()) {
            hostUserInfo = new UserData();
            hostUserInfo.setExp(AccountCenter.NewInstance().getGrowth());
            hostUserInfo.setLevel(AccountCenter.NewInstance().getLevel());
            hostUserInfo.setNickName(AccountCenter.NewInstance().getNickName());
            hostUserInfo.setPicUrl(AccountCenter.NewInstance().getPicUrl());
            hostUserInfo.setrId(1L);
            hostUserInfo.setRoleName(AccountCenter.NewInstance().getNickName());
            hostUserInfo.setUserId(AccountCenter.NewInstance().getUserId());
        } else {
            hostUserInfo = getUserList().get(0);
        }
        return hostUserInfo;
    }
    public List<UserData> getUserList() {
        return mList;
    }

    public void initClient() {
        // isInit is set before Start, so even a failed start blocks another initClient call until
        // stopClient resets it.
        if (!isInit) {
            isInit = true;
            Client.setHandler(this);
            long userID;
            String nickName;
            // Visitors load and use the guest identity from VisitorCenter; signed-in users use
            // AccountCenter.
            boolean flag = InfoStore.getInstance(mContext).isVisitor();
            if(flag){
                VisitorCenter.loadGuestInfo(mContext);
                userID = VisitorCenter.newInstance().getUserId();
                nickName = VisitorCenter.newInstance().getNickName();
            }else{
                userID = AccountCenter.NewInstance().getUserId();
                nickName = AccountCenter.NewInstance().getNickName();
            }
            int nRet = 0;
            if (isHost) {
                try {
                    // Needs setCreateGameResult to have been called, because its game data, host
                    // token and address feed the native start.
                    nRet = Client.Start(true,
                                        nickName,
                                        mCreateGameResult.getGameData().getGameVersion(),
                                        mCreateGameResult.getGameData().getGameType(),
                                        mCreateGameResult.getGameData().getNetType(),
                            userID,
                                        mCreateGameResult.getHostToken(),
                                        mCreateGameResult.getGameAddr());
                } catch (Exception e) {
                    Log.e("McController", " 创建房间失败 " + e.toString());
                }
            } else {
                try {
                    nRet = Client.Start(false,
                            nickName,
                                        mEnterGameResult.getGameData().getGameVersion(),
                                        mEnterGameResult.getGameData().getGameType(),
                                        mEnterGameResult.getGameData().getNetType(),
                            userID,
                            mEnterGameResult.getGuestToken(),
                            mEnterGameResult.getGameAddr());
                    // A visitor joining as guest caches the host record and game data once Start
                    // has returned without throwing, whatever code it returned.
                    boolean isVisitor = InfoStore.getInstance(mContext).isVisitor();
                    if(isVisitor){
                        CacheManage.getInstance(mContext).addVisitorCache(getHostUserInfo(),getGameData());
                    }
                } catch (Exception e) {
                    Log.e("McController", " 加入房间失败 " + e.toString());
                }
            }
            // On a failed start, the context is finished only when its class name contains
            // MainActivity.
            if (nRet != Client.RCErr_SUCCESS) {
                if (mContext.getClass().getName().contains("MainActivity")) {
                    ((Activity) mContext).finish();
                }
            } else {
                if (!isHost()) {
                    if(NewUserUtil.checkNewUser()){
                    Logger.log("Newenterroom");
                    }
                }
            }
        }
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Shows the announcement with false as the last dialog argument, where every error dialog
     * below passes true.
     */
    @Override
    public void onAnnounce(String info) {
        FloatWindowManager instance = FloatWindowManager.getInstance();
        if (instance != null) {
            instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), info, false);
        }
    }

    @Override
    public void onError(int code) {
        FloatWindowManager instance = FloatWindowManager.getInstance();
        // Nothing is shown while no float window exists; codes without a case leave the message
        // empty and do nothing.
        if (instance != null) {
            String message = "";
            switch (code) {
                case Client.RCErr_HostKick:{

                    message = mContext.getString(R.string.kick_out_msg);
                    instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    // Logs a kick-out for new users when the stored half-minute flag is set.
                    if(NewUserUtil.checkNewUser() && PromptPreferences.getNewEnterRoomLessHalfMinute()){
                    PromptPreferences.setNewEnterRoomLessHalfMinute(true);
                    Logger.log("Newenterroomlesshalfminute","Bykickout" );
                    }
                    // 设置房间界面返回值
                    Intent intent;
                    // Reuses the activity's intent when there is one, adds KickOut true and hands
                    // it back as result code 17; mContext must be an Activity here, or the casts
                    // throw.
                    if (((Activity) mContext).getIntent() == null) {
                        intent = new Intent();
                    } else {
                        intent = ((Activity) mContext).getIntent();
                    }
                    intent.putExtra("KickOut", true);
                    ((Activity) mContext).setIntent(intent);
                    ((Activity) mContext).setResult(17, intent);
                    break;
                }
                case Client.RCErr_Network:
                    message = mContext.getString(R.string.networkErr);
                    instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    break;
                case Client.RCErr_HostOff:{
                    message = mContext.getString(R.string.close_server);
                    instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    if(NewUserUtil.checkNewUser()&&PromptPreferences.getNewEnterRoomLessHalfMinute()){
                        PromptPreferences.setNewEnterRoomLessHalfMinute(true);
                        Logger.log("Newenterroomlesshalfminute","Byroomclosed");

                    }
                    break;}
                // A guest drops the server list, sees the host-disconnected text and logs it; a
                // host sees the room-closed text instead.
                case Client.RCErr_GameOff:{
                    if(!this.isHost()){
                        StartMc.DeleteServerList();
                        message = mContext.getString(R.string.disconnectForHost);
                        instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                        Logger.log("Adoutbyroomclosed");
                    }
                    if (this.isHost()) {
                        message = mContext.getString(R.string.closeRoom);
                        instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    }
                    break;}
                case Client.RCErr_MultiLogin:{

                    message = mContext.getString(R.string.aLongDistanceLogin);
                    instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    break;}
                // Disconnect and connect timeout show a dialog only for the host; guests get
                // nothing for these codes.
                case Client.RCErr_Disconnect:
                    if (this.isHost()) {
                        message = mContext.getString(R.string.disconnectForServer);
                        instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    }

                    break;
                case Client.RCErr_ConnectTimeout:{
                    if (this.isHost()) {
                        message = mContext.getString(R.string.startGameTimeOut);
                        instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                    }

                    break;}

            }
        }
    }

    @Override
    public void onNewMCPELinked() {
        // Reacts only on API 19 and above, and only if more than 2000 ms separate now from
        // mClickTime in either direction; with mClickTime set 1500 ms ago, the event is ignored.
        if (Build.VERSION.SDK_INT >= 19 && Math.abs((new Date()).getTime() - mClickTime) > 2000) {
            FloatWindowManager instance = FloatWindowManager.getInstance();
            if (instance != null) {
                String message = mContext.getString(R.string.disconnectForHost);
                instance.showKickOutDialog(mContext.getString(R.string.dialog_prompt), message, true);
                // Stops only the native side, so session state and isInit stay as they are.
                stopThisClient();
            }
        }

    }

    @Override
    public void onUserIn(String userData) {

        // Bad JSON, or a null mList after stopClient, throws into the catch below, and the event
        // is dropped.
        try {
            UserData userInfo = new Gson().fromJson(userData, UserData.class);
                // Drops the first existing entry with the same userId before appending, so a
                // rejoining player appears once, at the end of the list.
                Iterator<UserData> it = mList.iterator();
                while (it.hasNext()) {
                    if (it.next().getUserId() == userInfo.getUserId()) {
                        it.remove();
                        break;
                    }
                }
                mList.add(userInfo);
                // Registered players seen by a signed-in user get their relation fetched, and that
                // callback refreshes the adapter; otherwise the adapter is refreshed now.
                if (userInfo.getVisitor() == 0 && !InfoStore.getInstance(mContext).isVisitor()) {
                    updateGuestInfo(userInfo);
                } else {
                    PlayerListAdapter adapter = PlayerListAdapter.getInstance();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
            }
        } catch (Exception e) {
            // 解析失败时忽略
        }
    }

    @Override
    public void onUserOut(long rid) {
        try {
            // Removes only the first player whose rId matches; an unknown rid just refreshes the
            // adapter.
            Iterator<UserData> it = mList.iterator();
            while (it.hasNext()) {
                if (it.next().getrId() == rid) {
                    it.remove();
                    break;
                }
            }
            PlayerListAdapter adapter = PlayerListAdapter.getInstance();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // 失败时忽略
        }
    }

    public McController setCreateGameResult(CreateGameResult createGameResult) {
        mCreateGameResult = createGameResult;
        // Sets the game data but leaves mList untouched.
        mGameData = mCreateGameResult.getGameData();
        return this;
    }

    public McController setEnterGameResult(EnterGameResult enterGameResult) {
        mEnterGameResult = enterGameResult;
        mGameData = enterGameResult.getGameData();
        // Replaces the list with the server's users, or leaves it empty when the result has none,
        // then requests relations for registered players if the local user is signed in.
        mList.clear();
        if (enterGameResult.getUserList() != null) {
            mList.addAll(enterGameResult.getUserList());
            for(UserData userData:mList){
                if(userData.getVisitor() == 0 && !InfoStore.getInstance(mContext).isVisitor()) {
                    updateGuestInfo(userData);
                }
            }
        }
        return this;
    }

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public void setmClickTime(Long mClickTime) {
        this.mClickTime = mClickTime;
    }
    public void stopClient(){
        ServerManager.DeleteServer("127.0.0.1",Client.ProxyPort()+"");
        Client.Stop();
        isHost = false;
        mGameData = null;
        // After this the list is null and the shared instance is gone, so the next NewInstance
        // builds a fresh controller; further user events on this object throw into their catch
        // blocks.
        mList = null;
        mEnterGameResult = null;
        mCreateGameResult = null;
        isInit = false;
        instance = null;

    }
    /**
     * Stops the native client and removes its proxy server entry, but keeps all session fields and
     * isInit unchanged.
     */
    public void stopThisClient(){
        ServerManager.DeleteServer("127.0.0.1",Client.ProxyPort()+"");
        Client.Stop();
    }

    /**
     * Asks the web API for follow and friend status and writes it into the given UserData, the
     * same object held in mList, then refreshes the adapter; on error both flags become false.
     */
    public void updateGuestInfo(final UserData userData) {
        WebApi.floatGetUserRelation(mContext, userData.getUserId(), new ApiCallback<Relation>() {
            @Override
            public void onError(String s) {
                userData.setIsFollower(false);
                userData.setIsFriend(false);
                PlayerListAdapter adapter = PlayerListAdapter.getInstance();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(Relation relation) {
                userData.setIsFollower(relation.isFollow());
                userData.setIsFriend(relation.isFriend());
                PlayerListAdapter adapter = PlayerListAdapter.getInstance();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }
}
