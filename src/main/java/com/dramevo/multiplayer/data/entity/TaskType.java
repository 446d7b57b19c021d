/*
 * Turns a JSON task-status payload into per-user entries in InfoStore. initDate strips
 * backslashes, lets Gson fill a TaskType, then writes each present field under its key prefix
 * joined to the current account's user id from AccountCenter. Reading an entry back needs the same
 * prefix followed by the same user id.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;

public class TaskType {
    /**
     * Each prefix ends in an underscore so the user id appended after it stays separate, e.g.
     * SIGN_IN with id 42 gives "sign_in_42".
     */
    public static final String HU_LU_XIA = "hu_lu_xia_";
    public static final String CREATE_SERVER = "create_server_";
    public static final String SIGN_IN = "sign_in_";
    public static final String PLAY_GAME = "play_game_";
    public static final String ONLINE_AN_HOUR = "online_an_hour_";

    private boolean huLuXia;
    private String createServer;
    private String onlineAnHour;
    private String playGame;
    private String signIn;

    /**
     * Does nothing for null data. Fields absent from the JSON stay null or false and are skipped,
     * so their stored entries keep their earlier values rather than being cleared.
     */
    public static void initDate(Context context, String data) {
        Gson gson = new Gson();
        if (data != null) {
            try {
                // Removing every backslash undoes escaped quotes, so {\"signIn\":\"a\"} becomes
                // {"signIn":"a"} before parsing; it also drops any backslash inside values.
                TaskType taskType = gson.fromJson(data.replace("\\", ""), new TypeToken<TaskType>() {
                }.getType());
                // For this flag only a true value is stored, as the fixed text "receiveDone";
                // false writes nothing.
                if (taskType.isHuLuXia()) {
                    InfoStore.getInstance(context).putString(TaskType.HU_LU_XIA + AccountCenter.NewInstance().getUserId(), "receiveDone");
                }
                if (taskType.getCreateServer() != null) {
                    InfoStore.getInstance(context).putString(TaskType.CREATE_SERVER + AccountCenter.NewInstance().getUserId(), taskType.getCreateServer());
                }
                if (taskType.getSignIn() != null) {
                    InfoStore.getInstance(context).putString(TaskType.SIGN_IN + AccountCenter.NewInstance().getUserId(), taskType.getSignIn());
                }
                if (taskType.getPlayGame() != null) {
                    InfoStore.getInstance(context).putString(TaskType.PLAY_GAME + AccountCenter.NewInstance().getUserId(), taskType.getPlayGame());
                }
                if (taskType.getOnlineAnHour() != null) {
                    InfoStore.getInstance(context).putString(TaskType.ONLINE_AN_HOUR + AccountCenter.NewInstance().getUserId(), taskType.getOnlineAnHour());
                }


            } catch (Exception e) {
                // Parse failures and any other exception end here and are only logged under the
                // tag "taskType"; entries written before the failure remain.
                Log.e("taskType", "" + e.toString());
            }
        }
    }

    public String getCreateServer() {
        return createServer;
    }

    public String getOnlineAnHour() {
        return onlineAnHour;
    }

    public String getPlayGame() {
        return playGame;
    }

    public String getSignIn() {
        return signIn;
    }

    public boolean isHuLuXia() {
        return huLuXia;
    }

    public void setCreateServer(String createServer) {
        this.createServer = createServer;
    }

    public void setHuLuXia(boolean huLuXia) {
        this.huLuXia = huLuXia;
    }

    public void setOnlineAnHour(String onlineAnHour) {
        this.onlineAnHour = onlineAnHour;
    }

    public void setPlayGame(String playGame) {
        this.playGame = playGame;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }
}
