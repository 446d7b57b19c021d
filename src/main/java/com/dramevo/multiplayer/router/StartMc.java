/*
 * Launches the game for a room, either as its host on a new map or as a guest joining through the
 * server list. A setter stores the create or enter result first; enterMcPe records the role,
 * starts timers and then runs startMcPe on a worker thread. startMcPe sets the game options and
 * player name, serializes the matching result to JSON and sends it with a launch broadcast after
 * starting the launcher service. All room state lives on a singleton that leaveGame clears,
 * nulling the singleton itself so the next NewInstance builds a fresh one.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.launcher.service.core.McLaunchService;
import com.google.gson.Gson;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.dramevo.multiplayer.advert.AdShowScheduler;
import com.dramevo.multiplayer.advert.CmAdLogic;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.GameRecordId;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PromptPreferences;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.entity.CreateGameResult;
import com.sandboxol.game.entity.EnterGameResult;
import com.sandboxol.game.entity.GameData;

import java.util.Timer;
import java.util.TimerTask;

public class StartMc {
    /**
     * Shared instance; NewInstance reuses it and only rebinds the context, and leaveGame sets it
     * back to null.
     */
    private static StartMc object = null;
    Context mContext;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Boxed flag set only in enterMcPe; startTimer unboxes it, so it must run after enterMcPe has
     * assigned it.
     */
    private Boolean isHost;

    public StartMc(Context c) {
        mContext = c;
    }

    public static void DeleteServerList() {
        ServerManager.DeleteServer("127.0.0.1", "19132");
    }

    public static StartMc NewInstance(Context c) {
        if (object == null) {
            object = new StartMc(c);
        } else {
            object.setContext(c);
        }
        return object;
    }

    private boolean isInGame = false;
    /**
     * Taken from whichever result setter ran last; null until then, which skips record and chat
     * room requests.
     */
    private GameData mGameData = null;
    private EnterGameResult mEnterGameResult = null;
    private CreateGameResult mCreateGameResult = null;

    /**
     * Posts a play record for the room's host id; on success the returned id is stored as
     * "lastTimeGameRecordId", errors are only logged.
     */
    private void enterGameRecords() {

        if (mGameData != null) {

            WebApi.addRecords(mContext, mGameData.getHostId(), new ApiCallback<GameRecordId>() {
                @Override
                public void onSuccess(GameRecordId result) {
                    InfoStore.getInstance(mContext).putLong("lastTimeGameRecordId", result.getRecordId());
                }


                @Override
                public void onError(String error) {
                    Log.e("Hall", "" + ((error == null) ? "unKnown error" : error));
                }
            });
        }
    }

    /**
     * startMcPe runs off the UI thread, so toasts are posted through the Activity; mContext must
     * be one for the cast.
     */
    private void msg(final String title) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CommonUtil.showToastText(mContext, title);
                }
            });
        }
    }

    final void startMcPe(boolean isNewMap) {
        if (isNewMap) {
            ApkVersion v = ApkVersion.fromVersionString(GameVersionUtil.getVersionWithoutBuild(mContext));

            // Packs the version into one number, e.g. 1.4.3 gives 10000+400+3 = 10403; auto load is
            // turned off only above that. A minor or patch of 100 or more breaks this ordering.
            if (v.getMajor() * 10000 + v.getMinor() * 100 + v.getPatch() > 10403) {
                MCOption.getInstance().SetAutoLoadLevel(false);
            } else {
                MCOption.getInstance().SetAutoLoadLevel(true);
            }
            try {
                // A failure here aborts the launch after a toast, whereas a RepairMap failure
                // below is only printed and the launch goes on.
                MapManager.getInstance().getCurrentMap().SetMapInFirst();
            } catch (Exception e) {
                msg(mContext.getString(R.string.other_map_parse_error));

                return;
            }
            try {
                MapManager.getInstance().getCurrentMap().RepairMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            MCOption.getInstance().SetAutoLoadLevel(false);
            // A guest's game joins the room through the relay's local proxy, listed as a server.
            AddServerInList();
        }
        MCOption.getInstance().setServerVisilbale();

        // Visitors take the nickname from the visitor account, others from the signed-in account.
        if (InfoStore.getInstance(mContext).isVisitor()) {
            MCOption.getInstance().setName(VisitorCenter.newInstance().getNickName());
        } else {
            MCOption.getInstance().setName(AccountCenter.NewInstance().getNickName());
        }

        String s;
        // The host sends the creation result and also opens a chat room; a guest sends the enter
        // result, so the setter for its role must have run.
        if (isNewMap) {
            createChatRoom();
            s = new Gson().toJson(mCreateGameResult);
        } else {
            s = new Gson().toJson(mEnterGameResult);
        }
        enterGameRecords();
        CommonUtil.killBackgroundApps();
        Intent i = new Intent("oversea_BD_Start_MC");
        i.putExtra("hostInfo", s);
        i.putExtra("isHost", isNewMap);
        // Version extras are added only when a nonzero game version is stored.
        if (InfoStore.getInstance(mContext).getGameVersion() != 0) {
            i.putExtra("updateVersion", GameVersionUtil.getVersionWithoutBuild(mContext));
            i.putExtra("updateZipPath", InfoStore.getInstance(mContext).getVersionPath(InfoStore.getInstance(mContext).getGameVersion()));
        }
        Intent intent = new Intent(mContext, McLaunchService.class);
        mContext.startService(intent);

        mContext.sendBroadcast(i);
        // Marked in game only once the broadcast has been sent; early returns above leave the flag
        // false.
        setIsInGame(true);
        CmAdLogic.onGameStarted();
    }

    /**
     * Arms one delayed check: after 120000 ms (2 minutes) for a host, 30000 ms for a guest, each
     * rechecking new-user status when it fires. Each call replaces timer, and leaveGame cancels
     * only the latest.
     */
    private void startTimer() {
        timer = new Timer();
        if (isHost) {
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    if (NewUserUtil.checkNewUser()) {
                        Logger.log("Newcreatestaytwominutes");
                    }
                }
            };
            timer.schedule(timerTask, 120000L);
        } else {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (NewUserUtil.checkNewUser()) {
                        Logger.log("Newenterroomstayhalfminute");
                        // Clears the stored new-user flag after the guest has stayed half a
                        // minute.
                        PromptPreferences.setNewEnterRoomLessHalfMinute(false);
                    }
                }
            };
            timer.schedule(timerTask, 30000L);
        }
    }


    /**
     * Entry name is a prefix, the app name in brackets, then the room name; mEnterGameResult must
     * already be set.
     */
    public void AddServerInList() {
        ServerManager.AddServer("§a[" + mContext.getString(R.string.app_name) + "] " + mEnterGameResult.getGameData().getName(), "127.0.0.1", "19132");
    }

    /**
     * Requests a chat room named after the room; the reply is only logged.
     */
    public void createChatRoom() {
        if (mGameData != null) {

            WebApi.createRongChatRoom(mContext, mGameData.getName(), new ApiCallback<String>() {

                @Override
                public void onError(String result) {
                    Log.e("createRongChatRoom", "Code " + result);
                }

                @Override
                public void onSuccess(String result) {
                    Log.e("createRongChatRoom", "Code " + result);
                    if (result.contains("OK")) {
                    } else {
                    }
                }
            });
        }
    }

    /**
     * isHost is set before the timers so startTimer picks the right delay.
     */
    public void enterMcPe(final boolean isNewMap) {
        isHost = isNewMap;
        if (NewUserUtil.checkNewUser()) {
            startTimer();
        }
        AdShowScheduler.startTimer();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // When launched from an activity whose class name contains either string, the
                    // thread waits 350 ms before starting the game.
                    if (mContext.getClass().getName().contains("SpringboardActivity") || mContext.getClass().getName().contains("SearchActivity")) {
                        Thread.sleep(350);
                        Log.e("CreateOrEnter", " enterResult Thread.sleep(200)");
                    }

                } catch (Exception e) {

                    Log.e("enterMcPe", "Thread.sleep(200) " + e.getMessage());
                }
                startMcPe(isNewMap);
            }
        }).start();
    }

    public boolean isInGame() {
        return isInGame;
    }

    /**
     * Cancels timers, tells the chat float to leave the room keyed by host id, then drops all room
     * state, the context and the singleton and removes the server entry. The instance has no
     * context afterwards, so callers must obtain a new one through NewInstance.
     */
    public void leaveGame() {

        if (timer != null) {
            timer.cancel();
        }
        AdShowScheduler.stopTimer();

        if (mGameData != null) {

            Intent intent = new Intent("com.nehtener.minemultiplayer.float.leave.chat.room");
            intent.putExtra("chatRoomId", "" + mGameData.getHostId());
            mContext.sendBroadcast(intent);
        }

        isInGame = false;
        mContext = null;
        mGameData = null;
        mEnterGameResult = null;
        mCreateGameResult = null;
        object = null;
        MCOption.getInstance().SetAutoLoadLevel(false);
        ServerManager.DeleteServer("127.0.0.1", "19132");

    }

    public void setContext(Context c) {
        mContext = c;
    }

    /**
     * Both setters need a non-null result and also replace mGameData with its game data.
     */
    public StartMc setCreateGameResult(CreateGameResult r) {
        mCreateGameResult = r;
        mGameData = r.getGameData();
        return this;
    }

    public StartMc setEnterGameResult(EnterGameResult r) {
        mEnterGameResult = r;
        mGameData = r.getGameData();
        return this;
    }

    public void setIsInGame(boolean b) {
        isInGame = b;
    }
}
