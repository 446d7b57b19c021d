/*
 * Drives the steps a user goes through to join a game room: a network check, optional confirmation
 * dialogs, a comparison of the room's game version with the installed one, an optional password
 * prompt, and then an EnterGameTask run on the thread pool. One shared instance is handed out by
 * newInstance. The public enterGame overloads store the region, version, room id and private flag
 * in fields that later dialog callbacks read, so one of them must run first. Version switching
 * links a dialog, a DownloadTask and a broadcast receiver through shared fields: the receiver
 * moves the progress bar and, on a finish broadcast, saves the chosen version and tries to enter
 * again. A static helper also copies a bundled archive from assets to external storage.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.SearchActivity;
import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.parse.ServerList;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.AppHelper;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.GameVersionUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.nehtener.minemultiplayer.R;
import com.sandboxol.game.manager.AreaManager;
import com.sandboxol.game.manager.GameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

//when the context is destroyed, should call unregisterReceiver()
public class EnterGameUtils {
    /**
     * Shared instance; it is created once and then only rebound to the context passed to
     * newInstance.
     */
    private static EnterGameUtils mMe;
    private static long id;
    /**
     * Static target path of the archive being prepared. It is set when a download starts and saved
     * as versionPath when the receiver gets mcVCopyFinish.
     */
    static String filePath;
    Context mContext;
    /**
     * Private-room flag from enterGame: 0 sends the room request at once, and any other value asks
     * for a password first.
     */
    private int mPri;
    /**
     * Password passed to EnterGameTask. It stays null unless joinPriGame collected one.
     */
    String mPassword = null;
    private RefreshDateReceiver receiver;
    /**
     * switchDialog, progressBar and btnSure are assigned in switchVersion and then changed by the
     * receiver, so switchVersion sets them before it registers the receiver.
     */
    Dialog switchDialog;
    ProgressBar progressBar;
    Button btnSure;
    /**
     * Id of the version being downloaded. It is written as the game version when the finish
     * broadcast arrives.
     */
    long verID;
    private String mVer;
    private String mGameID;
    private static String roomVersion;
    private static int roomArea;
    private static long roomID;
    private static long roomPassword;
    /**
     * Set by the cancel button of the switch dialog. A later finish broadcast then only
     * unregisters the receiver and does not apply the version. switchVersion resets it to false
     * each time it offers a download.
     */
    static boolean isCancel = false;

    /**
     * True when both parsed versions share major and minor, ignoring patch; for example, 0.14.1
     * and 0.14.3 match.
     */
    private boolean VersionMatch(String v1, String v2) {
        ApkVersion av1 = ApkVersion.fromVersionString(v1);
        ApkVersion av2 = ApkVersion.fromVersionString(v2);

        return av1.getMajor() == av2.getMajor() && av1.getMinor() == av2.getMinor();
    }

    /**
     * Compares the room's version with the installed one. Only EQUAL goes on to join; HIGHER,
     * LOWER and NOT_INSTALL are all passed to showVersionMismatch.
     */
    private void checkMcVer() {
        VERSION_MATCH versionMatch = copyRightVersionMatch(mVer, GameVersionUtil.getInstalledVersion(mContext));
        if (versionMatch == VERSION_MATCH.EQUAL) {
            // Even when the versions match, a pending fix from McVersionManager takes priority and
            // shows the fix dialog instead of joining.
            if (McVersionManager.isMcFixNeeded()) {
                CommonDialog.showFixMc(mContext);
            } else {
                if (mPri == 0)
                    enterGameForHttp();
                else
                    joinPriGame();
            }

        } else {
            AppHelper.showVersionMismatch(mContext, versionMatch);
        }
    }

    public EnterGameUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Reuses the single instance and rebinds it to the caller's context. Clearing the password
     * here keeps a password typed for an earlier private room from being sent with the next
     * request.
     */
    public static EnterGameUtils newInstance(Context context) {
        if (mMe == null)
            mMe = new EnterGameUtils(context);
        else
            mMe.setContext(context);
        mMe.setPassword();

        return mMe;
    }

    private void setPassword() {
        mPassword = null;
    }

    /**
     * Describes installed v2 relative to required v1: HIGHER when v2 is newer and LOWER when it is
     * older. An installed version whose major and minor are both 0 is reported as NOT_INSTALL
     * before any other test.
     */
    public static VERSION_MATCH copyRightVersionMatch(String v1, String v2) {
        ApkVersion av1 = ApkVersion.fromVersionString(v1);
        ApkVersion av2 = ApkVersion.fromVersionString(v2);
        if (av2.getMajor() == 0 && av2.getMinor() == 0)
            return VERSION_MATCH.NOT_INSTALL;
        if (av1.getMajor() == av2.getMajor()) {
            if (av1.getMinor() < av2.getMinor())
                return VERSION_MATCH.HIGHER;
            else if (av1.getMinor() > av2.getMinor())
                return VERSION_MATCH.LOWER;

            // Below minor 13 the patch is ignored, so 0.12.1 against 0.12.3 is EQUAL. From minor
            // 13 up the patch decides, so 0.14.1 against 0.14.2 gives HIGHER.
            if (av1.getMinor() < 13)
                return VERSION_MATCH.EQUAL;
            if (av1.getPatch() < av2.getPatch())
                return VERSION_MATCH.HIGHER;
            else if (av1.getPatch() > av2.getPatch())
                return VERSION_MATCH.LOWER;

            return VERSION_MATCH.EQUAL;
        } else if (av1.getMajor() > av2.getMajor())
            return VERSION_MATCH.LOWER;
        else {
            // Reached when the installed major is greater, for example 1.0 installed for a 0.14
            // room.
            return VERSION_MATCH.HIGHER;
        }
    }

    public enum VERSION_MATCH {
        EQUAL, HIGHER, LOWER, NOT_INSTALL
    }

    /**
     * Checks only for no network at all. Unlike the public overloads it never shows the notWifi
     * prompt, which is why the confirm buttons of the dialogs call it once the user has agreed.
     */
    final void enterGame() {

        if (NetworkUtil.getNetworkType(mContext) == 0) {
            CommonDialog.showNetworkError(mContext);
        } else {
            checkMcVer();
        }
    }

    /**
     * Confirmation dialog used by the level overload. Cancel only dismisses it, and OK dismisses
     * it and runs enterGame().
     */
    private void enterGameDialog() {
        final CommonDialog customDialog = new CommonDialog(mContext, R.layout.dialog_prompt_layout);
        View contentView = customDialog.getContentView();
        TextView tv = (TextView) contentView.findViewById(R.id.tvMsg);
        tv.setText(mContext.getText(R.string.enterGameMsg));
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
                enterGame();
            }
        });
        customDialog.getDialog().show();
    }

    /**
     * A region of 0 means none was given, so the current area is used. For example, mRegion 3
     * while the current area is 1 goes to enterOtherRegion.
     */
    final void enterGameForHttp() {
        if (mRegion != 0 && AreaManager.getInstance(mContext).getAreaId() != mRegion) {
            enterOtherRegion();
        } else {
            EnterGameTask task = new EnterGameTask(mContext, false, mGameID, mPassword);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 进入其他区游戏
     */
    private void enterOtherRegion() {
        // GameManager resolves the address for the requested region. A null address ends the
        // attempt with a failure toast, and no task is started.
        String url = GameManager.getInstance(mContext).getRegionUrl(mRegion);
        if (url == null) {
            CommonUtil.showToastText(mContext, mContext.getString(R.string.enterRoomFailure));
        } else {
            // This overload carries the region address in place of the false flag used for the
            // current region.
            EnterGameTask task = new EnterGameTask(mContext, mGameID, mPassword, url, true);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Looks up the name of a location id in the server list JSON cached under "serverList". An id
     * of 0, no matching area, or any exception while reading or walking the list gives an empty
     * string.
     */
    private static String getLocationNameById(long id) {
        if (id != 0) {
            try {
                Gson gson = new Gson();
                String addressStr = InfoStore.getInstance(App.getAppContext()).getString("serverList", "");
                Type type = new TypeToken<ServerList>() {
                }.getType();
                ServerList serverList = gson.fromJson(addressStr, type);
                List<GetArea> areaList = serverList.getServerList();
                for (GetArea area : areaList) {
                    if (area.getLocId() == id) {
                        return area.getLocName();
                    }
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * Stores the room parameters for the later steps, then branches on network type: 0 shows the
     * network error, 1 goes straight on, and any other type first asks through notWifi.
     */
    public void enterGame(int era, String v, String rid, int pri) {
        mRegion = era;
        mVer = v;
        mGameID = rid;
        mPri = pri;

        if (NetworkUtil.getNetworkType(mContext) == 0) {
            CommonDialog.showNetworkError(mContext);
        } else if (NetworkUtil.getNetworkType(mContext) == 1) {
            enterGame();
        } else {
            notWifi();
        }
    }

    /**
     * Same as the four-argument overload, except that a level above 6 shows enterGameDialog in
     * place of the network-type check. Since enterGame() only tests for type 0, such a join never
     * shows the notWifi prompt.
     */
    public void enterGame(int era, String v, String rid, int pri, int level) {
        mRegion = era;
        mVer = v;
        mGameID = rid;
        mPri = pri;

        if (NetworkUtil.getNetworkType(mContext) == 0) {
            CommonDialog.showNetworkError(mContext);
        } else if (level > 6) {
            enterGameDialog();
        } else if (NetworkUtil.getNetworkType(mContext) == 1) {
            enterGame();
        } else {
            notWifi();
        }
    }

    /**
     * Target region id set by the enterGame overloads; read by enterGameForHttp and switchLocal.
     */
    int mRegion;

    /**
     * Asks whether to continue on the current connection, naming its type through NetType. Yes
     * dismisses the dialog and runs enterGame(), and no only dismisses it.
     */
    private void notWifi() {
        final CommonDialog commonDialog = new CommonDialog(mContext, R.layout.dialog_prompt_layout);
        View dialogView = commonDialog.getContentView();
        TextView tv = (TextView) dialogView.findViewById(R.id.tvMsg);
        tv.setText(String.format(mContext.getString(R.string.notWifi),
                NetType.TypeToString(NetworkUtil.getNetworkType(mContext))));
        Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        btnSure.setText(mContext.getString(R.string.dialog_yes));
        btnCancel.setText(mContext.getString(R.string.dialog_no));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
                enterGame();
            }
        });

        btnCancel.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.getDialog().dismiss();
            }
        });
        commonDialog.getDialog().show();
    }

    /**
     * Exceptions from the system unregister are swallowed. The field is cleared only when the call
     * succeeds, so a failed attempt leaves it set.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing while a receiver is still held, so repeated switchVersion calls do not register
     * a second receiver.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new RefreshDateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("McVersionCopyFailed");
            filter.addAction("mcVCopyFinish");
            filter.addAction("DownloadProgress");
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Handles the three actions registered above and updates the switch dialog's views directly,
     * so it relies on switchVersion having assigned them.
     */
    private class RefreshDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("DownloadProgress")) {
                int position = intent.getIntExtra("position", 0);
                // The progress value is stored under the position turned into a string. For
                // example, position 1005 is read from the extra named "1005", which matches the id
                // plus 1000 that switchVersion gives the DownloadTask.
                int progress = intent.getIntExtra("" + position, 0);

                progressBar.setProgress(progress);

            }

            // On failure the sure button is enabled again so the user can retry, and the receiver
            // is removed.
            if (action.equals("McVersionCopyFailed")) {
                CommonUtil.showToastText(mContext, mContext.getString(R.string.download_failure));
                progressBar.setVisibility(View.GONE);
                btnSure.setEnabled(true);
                unregisterReceiver();
            }

            if (action.equals("mcVCopyFinish")) {
                // Applies the downloaded version only if the dialog was not cancelled, then
                // dismisses the dialog and goes through enterGame() again, which re-runs the
                // version check.
                if (isCancel == false) {
                    progressBar.setVisibility(View.GONE);
                    InfoStore.getInstance(mContext).setGameVersion((int) verID);
                    InfoStore.getInstance(mContext).putString("versionPath", filePath);
                    switchDialog.dismiss();
                    btnSure.setEnabled(true);
                    enterGame();
                }

                // Runs in both cases, so a finish broadcast always ends this receiver's
                // registration.
                unregisterReceiver();
            }
        }
    }

    /**
     * Password prompt for private rooms. An empty entry leaves the dialog open with a toast, and a
     * non-empty one is stored in mPassword before enterGameForHttp sends it.
     */
    private void joinPriGame() {
        final CommonDialog customDialog = new CommonDialog(mContext, R.layout.dialog_edit_text_layout);
        View contentView = customDialog.getContentView();
        TextView tvTItle = (TextView) contentView.findViewById(R.id.tvTitle);
        final EditText etMsg = (EditText) contentView.findViewById(R.id.etMsg);

        etMsg.setHint("");
        tvTItle.setText(mContext.getString(R.string.inputRoomPassword));
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etMsg.getText().length() == 0) {
                    CommonUtil.showToastText(mContext, mContext.getString(R.string.inputRoomPassword));
                } else {
                    mPassword = etMsg.getText().toString();
                    enterGameForHttp();
                    customDialog.getDialog().dismiss();
                }
            }
        });
        customDialog.getDialog().show();
    }

    /**
     * Dialog shown when the installed version doesn't match mVer. If no local record exists for
     * mVer it only reports that. Otherwise it offers either to apply an already downloaded copy or
     * to download it and wait for the receiver.
     */
    private void switchVersion() {
        final CommonDialog customDialog = new CommonDialog(mContext,
                R.layout.dialog_title_prompt_progress_layout);
        View contentView = customDialog.getContentView();
        switchDialog = customDialog.getDialog();
        final TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        btnSure = (Button) contentView.findViewById(R.id.btnSure);

        tvMsg.setText(mContext.getString(R.string.mcVersionUnMatch));
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

        final McVersion item = GameVersionUtil.findMcVersion(mContext, mVer);

        // A null item or null id becomes a single-button notice with cancel and its divider
        // hidden.
        if (item == null || item.getId() == null) {
            progressBar.setVisibility(View.GONE);
            btnSure.setVisibility(View.VISIBLE);
            tvMsg.setText(mContext.getString(R.string.doNotVersion));

            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchDialog.dismiss();
                }
            });

            contentView.findViewById(R.id.btnCancel).setVisibility(View.GONE);
            contentView.findViewById(R.id.vLine).setVisibility(View.GONE);
            btnSure.setBackgroundResource(R.drawable.btn_bottom_corner_selector);

            switchDialog.show();
        } else {
            final long id = item.getId();
            // Key of the flag set when this version's download starts; for example, id 5 gives
            // "switch1005". It has the same form as the key written by the sure button.
            String fileName = "switch" + (1000 + id);
            // The in-progress view is shown only if a download was flagged and a receiver from an
            // earlier call is still registered.
            if (InfoStore.getInstance(mContext).getBoolean(fileName, false) && receiver != null) {
                progressBar.setVisibility(View.VISIBLE);
                btnSure.setVisibility(View.GONE);
                tvMsg.setText(mContext.getString(R.string.versionDownloading));
            } else {
                progressBar.setVisibility(View.GONE);
                btnSure.setVisibility(View.VISIBLE);
                tvMsg.setText(mContext.getString(R.string.mcVersionUnMatch));
            }

            isCancel = false;
            // Registered before the buttons are wired, so broadcasts from a download started by
            // the sure button are caught.
            registerReceiver();

            contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchDialog.dismiss();
                    isCancel = true;
                }
            });

            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Re-reads the record by id when the button is pressed, so its current
                    // download state is used, not the one found when the dialog opened.
                    McVersion mItem = McVerManage.getInstance(mContext)
                            .getMcVersionItem(id);
                    String fileName = "dialogSwitch" + id;
                    // Disabled to block repeat taps. It is enabled again on the immediate path or
                    // by the receiver after failure or finish.
                    btnSure.setEnabled(false);
                    if (mItem != null) {
                        if (mItem.getIsDownLoad()) {
                            InfoStore.getInstance(mContext).setGameVersion(Integer.parseInt("" + mItem.getId()));
                            InfoStore.getInstance(mContext).putString("versionPath", mItem.getFilePath());
                            customDialog.getDialog().dismiss();
                            enterGame();
                            btnSure.setEnabled(true);
                        } else {
                            btnSure.setVisibility(View.GONE);

                            verID = mItem.getId();
                            // filePath points to the McVersion folder, while the download goes to
                            // the Download folder. filePath is what becomes versionPath once
                            // mcVCopyFinish arrives.
                            File file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + mItem.getFileName() + ".zip");
                            filePath = file.getPath();

                            progressBar.setVisibility(View.VISIBLE);
                            InfoStore.getInstance(mContext).putBoolean("switch" + (id + 1000L), true);
                            tvMsg.setText(mContext
                                    .getString(R.string.versionDownloading));
                            // The DownloadTask reports progress under this position, which the
                            // receiver uses to find the value.
                            int position = (int) (mItem.getId() + 1000);
                            String downloadPath = new File(Environment.getExternalStorageDirectory(),
                                    "SandBoxOL/Download/" + mItem.getFileName() + ".zip").getPath();
                            DownloadTask task = new DownloadTask(mContext,
                                    mItem.getUrl(), position, downloadPath);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mItem.getUrl());
                        }
                    } else {
                        tvMsg.setText(mContext
                                .getString(R.string.switchVersionFailure));
                    }
                }
            });
            switchDialog.show();
        }
    }

    /**
     * Offers to switch to mRegion through GameManager and then join. If the switch fails, only a
     * toast is shown.
     */
    private void switchLocal() {
        final CommonDialog customDialog = new CommonDialog(mContext,
                R.layout.dialog_prompt_layout);
        View contentView = customDialog.getContentView();
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        Button btnSure = (Button) contentView.findViewById(R.id.btnSure);
        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);

        tvMsg.setText(mContext.getString(R.string.switchLocalJoinTheGame));

        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
                if (GameManager.getInstance(mContext).switchRegion(mRegion)) {
                    enterGame();
                } else {
                    CommonUtil.showToastText(mContext, mContext.getString(R.string.switchRegionFailure));
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
            }
        });
        customDialog.showDialog();
    }

    /**
     * Finishes the activity only when its simple class name equals SearchActivity's. Any exception
     * is swallowed.
     */
    private static void finishSearchActivity(Context context) {
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.getClass().getSimpleName().equals(SearchActivity.class.getSimpleName())) {
                    activity.finish();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the bundled mcpe123.zip asset to SandBoxOL/McVersion on external storage and points
     * versionPath at it. Any exception, including a missing asset, is only printed.
     */
    public static void initMCForShouYouDao(Context mContext) {
        File file = null;
        InputStream inStream = null;

        try {
            file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/mcpe123.zip");
            AssetManager asset = mContext.getAssets();
            inStream = asset.open("mcpe123.zip");
            if (file.exists()) {//如果文件存在，不释放
                return;
            }
            if (inStream != null) {//如果文件不存在，assets文件夹里面存在。就释放出来
                // The code 2L is stored before the copy starts, so it is set even if the copy then
                // fails.
                InfoStore.getInstance(mContext).putLong("defaultVersionUrlCode", 2L);

                file.getParentFile().mkdirs();
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                int byteCount;
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns a count of zero or less.
                while ((byteCount = inStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, byteCount);
                }
                inStream.close();
                fos.close();
                InfoStore.getInstance(mContext).putString("versionPath", Environment.getExternalStorageDirectory() + "//SandBoxOL/McVersion/mcpe123.zip");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
