/*
 * Asks the server to let the current user join a game, then launches the game client on success or
 * reports the outcome by app broadcast. The request carries the player's profile, built by
 * createEnterGame, plus credentials from VisitorCenter in visitor mode or from AccountCenter
 * otherwise. A region switch sends the request to a given URL instead. The "game.enter" broadcast
 * is sent at construction when no password is given, but only after success when one is.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.EnterGameParam;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.webapi.GameApi;

public class EnterGameTask extends AsyncTask<Void, Void, EnterGameResult> {

    private Context mContext;
    private String mGameID;
    private String mPassWord;
    private String mUrl;
    private boolean mIsSwitchRegion = false;
    private boolean isFast = false;

    /**
     * Constructor for region-aware entry; when isSwitchRegion is true, the request goes to url.
     */
    public EnterGameTask(Context context, String gameID, String passWord, String url, boolean isSwitchRegion){
        if (passWord == null || passWord.length() == 0)
            App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter"));
        mContext = context;
        mGameID = gameID;
        mPassWord = passWord;
        mUrl = url;
        mIsSwitchRegion = isSwitchRegion;
        isFast = false;
    }

    /**
     * Leaves mUrl null and mIsSwitchRegion false, so this task always uses GameApi.enterGame.
     */
    public EnterGameTask(Context context, boolean isFast, String gameID, String passWord){
        if (passWord == null || passWord.length() == 0)
            App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter"));
        mContext = context;
        mGameID = gameID;
        mPassWord = passWord;
        this.isFast = isFast;
    }

    /**
     * A logged-in account supplies growth, level, nickname and picture, using the literal string
     * "null" when the picture is empty. The visitor block runs afterwards, so in visitor mode it
     * overwrites level and experience with 0 and the picture with "null".
     */
    private EnterGameParam createEnterGame(String gameID, String passWord) {
        EnterGameParam enterGame = new EnterGameParam();
        enterGame.setGameId(gameID);
        enterGame.setPassword(passWord);
        enterGame.setGameVersion(GameVersionUtil.getVersionWithoutBuild(mContext));
        if (AccountCenter.isLogin()) {
            AccountCenter accountCenter = AccountCenter.getObject();
            enterGame.setGuestExp((int)accountCenter.getGrowth());
            enterGame.setGuestLevel(accountCenter.getLevel());
            enterGame.setGuestNickName(accountCenter.getNickName());
            if (accountCenter.getPicUrl() != null && !accountCenter.getPicUrl().isEmpty())
                enterGame.setGuestPicUrl(accountCenter.getPicUrl());
            else
                enterGame.setGuestPicUrl("null");
        }
        if (InfoStore.getInstance(mContext).isVisitor()) {
            VisitorCenter visitorCenter = VisitorCenter.getMe();
            enterGame.setGuestExp(0);
            enterGame.setGuestLevel(0);
            enterGame.setGuestNickName(visitorCenter.getNickName());
            enterGame.setGuestPicUrl("null");
        }
        return enterGame;
    }

    @Override
    protected EnterGameResult doInBackground(Void... voids) {
        int areaId = AreaManager.getInstance(mContext).getAreaId();
        long userId = 0;
        String token = null;
        if (InfoStore.getInstance(mContext).isVisitor() == true) {
            userId = VisitorCenter.newInstance().getUserId();
            token = VisitorCenter.newInstance().getToken();
        }
        else {
            userId = AccountCenter.NewInstance().getUserId();
            token = AccountCenter.NewInstance().getToken();
        }
        // A region switch takes precedence over isFast; the fast flag is passed only on the
        // enterGame path.
        if (mIsSwitchRegion == true) {
            return GameApi.enterGameInRegion(createEnterGame(mGameID, mPassWord), mUrl, userId, token, areaId);
        }
        return GameApi.enterGame(createEnterGame(mGameID, mPassWord), isFast, userId, token, areaId);
    }

    @Override
    protected void onPostExecute(EnterGameResult enterGameResult) {
        super.onPostExecute(enterGameResult);
        // Finishes the caller when its class name contains SearchActivity, before the result is
        // handled; mContext is then cast to Activity.
        if (mContext.getClass().getName().contains("SearchActivity")) {
            ((Activity)mContext).finish();
        }
        switch (enterGameResult.getCode()) {
            case 1:
                // The enter broadcast deferred for password entries, sent only once the server
                // accepts.
                if (mPassWord != null && mPassWord.length() != 0)
                    App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter"));
                App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter.result")
                        .putExtra("enterGameResult", 1));
                StartMc startMc =StartMc.NewInstance(mContext);
                // The network type is filled in on the game data before it is handed to StartMc.
                enterGameResult.getGameData().setNetType(NetworkUtil.getNetworkType(mContext));
                startMc.setEnterGameResult(enterGameResult).enterMcPe(false);
                break;
            // Code 3 with a password shows the password-error toast and sends no result broadcast;
            // without a password, the code is broadcast like other failures.
            case 3:
                if (mPassWord != null && mPassWord.length() != 0)
                    CommonUtil.showToastText(mContext, mContext.getString(R.string.roomPasswordError));
                else
                    App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter.result")
                            .putExtra("enterGameResult", enterGameResult.getCode()));
                break;
            default:
                App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.enter.result")
                        .putExtra("enterGameResult", enterGameResult.getCode()));
                break;
        }
    }
}
