/*
 * Starts a background download of the game version the create-room form needs and shows its
 * progress. It picks a URL, records the target file name and a switch flag, and runs DownloadTask.
 * It then swaps the download button for the progress bar and registers the fragment's
 * DownloadReceiver for progress, failure and finish broadcasts. tvStatus and fragment must be set
 * before a tap.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.io.File;

class GameVersionDownloadClickListener implements View.OnClickListener {
    TextView tvStatus;
    CreateRoomFragment fragment;

    @Override
    public void onClick(View v) {
        // A stored McVersion record for versionCode takes precedence over the defaultVersionUrl
        // preference; if both give nothing, a fixed URL is used.
        String versionUrl = InfoStore.getInstance(fragment.context).getStringPref("defaultVersionUrl");
        McVersion mcVersion = McVerManage.getInstance(fragment.context).getMcVersionItem(fragment.versionCode);
        if(mcVersion != null){
            versionUrl = mcVersion.getUrl();
        }
        if(versionUrl == null || versionUrl.length() == 0){
            versionUrl = InfoStore.getInstance(fragment.context).getStringPref("defaultVersionUrl");
            if(versionUrl.length() == 0){
                versionUrl = UrlConstant.resolve("http://downloads.example/mc/mcpe131.zip");
            }
        }
        // The name keeps its leading slash, so a URL ending in mcpe131.zip gives /mcpe131.zip,
        // which DownloadReceiver reuses for the final path.
        fragment.versionFileName = versionUrl.substring(versionUrl.lastIndexOf("/"), versionUrl.length());
        tvStatus.setText(fragment.getString(R.string.versionDownloading));
        // Flag keyed by the version code, and cleared again in the fragment's onDestroy.
        InfoStore.getInstance(fragment.context).putBoolean("switch" + fragment.versionCode, true);
        new DownloadTask(fragment.context, versionUrl, (int) fragment.versionCode,
                new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Download/" + fragment.versionFileName).getPath())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, versionUrl);
        fragment.downloadButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        // The receiver is registered only when none is active, so repeated taps do not register it
        // twice.
        if (fragment.downloadReceiver == null) {
            fragment.downloadReceiver = fragment.new DownloadReceiver();
            IntentFilter it = new IntentFilter();
            it.addAction("McVersionCopyFailed");
            it.addAction("mcVCopyFinish");
            it.addAction("DownloadProgress");
            fragment.context.registerReceiver(fragment.downloadReceiver, it);
        }
    }
}
