/*
 * Sends a create-game request in the background with the account's user id, token and the area id,
 * then reports the outcome by app broadcast. On success (code 1) it also passes the result to
 * ShareServer and sends an invite. Any other code is only broadcast.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.ShareServer;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.entity.CreateGameParam;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.webapi.GameApi;

public class CreateGameTask extends AsyncTask<Void, Void, CreateGameResult> {
    private Context mContext;
    private CreateGameParam mCreateGame;
    private int areaId;

    public CreateGameTask(Context context, CreateGameParam createGame){
        mContext = context;
        mCreateGame = createGame;
        // The area id is read once, when the task is built on the caller's thread, not at request
        // time.
        areaId = AreaManager.getInstance(mContext).getAreaId();
    }

    @Override
    protected CreateGameResult doInBackground(Void... voids) {
        CreateGameResult createGameResult = GameApi.createGame(mCreateGame,
                AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken(),
                areaId);
        return createGameResult;
    }

    @Override
    protected void onPostExecute(CreateGameResult createGameResult) {
        super.onPostExecute(createGameResult);
        switch (createGameResult.getCode()) {
            case 1:
                App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.create.result")
                        .putExtra("createGameResult", 1));
                // The server result is passed to setHost before invite is called on the same
                // ShareServer instance.
                ShareServer.newInstance(mContext).setHost(createGameResult).invite();
                break;
            default:
                App.getInstance().sendBroadcast(new Intent("com.nehtener.minemultiplayer.intent.action.game.create.result")
                        .putExtra("createGameResult", createGameResult.getCode()));
                break;
        }
    }
}
