/*
 * Shows a non-cancelable progress dialog while the repair started through McVersionManager runs,
 * and listens for broadcast progress, failure and finish events. The receiver is the only path
 * that closes the dialog. Progress events move the bar, while failure or finish dismiss the
 * dialog, show a toast and unregister the receiver.
 */
package com.dramevo.multiplayer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.multiplayer.advert.McVersionManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.Logger;
import com.nehtener.minemultiplayer.R;

/*
 * 修复MC文件的进度条
 */
public class FixMcProgress {

    private CommonDialog dialog;
    private Context context;

    private DownloadReceiver receiver;

    public FixMcProgress(Context context){
        this.context = context;

        dialog = new CommonDialog(context,R.layout.dialog_title_progress);
        dialog.getDialog().setCancelable(false);
        View view = dialog.getContentView();

        TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.fixing));

        // The bar has to be assigned here because DownloadProgress broadcasts write to
        // dialog.progressBar.
        dialog.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        dialog.getDialog().show();

        if(receiver!=null||this.context==null){
            return;
        }

        // Registers for the three action strings the receiver handles. The repair is started only
        // after registration, so its first broadcasts reach the receiver.
        releaseReceiver();
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("McVersionCopyFailed");//下载失败
        filter.addAction("mcVCopyFinish");//下载成功
        filter.addAction("DownloadProgress");//下载进度
        this.context.registerReceiver(receiver, filter);
        // The repair itself: fetch the build list and download the build, which then reports here.
        McVersionManager.loadMcVersion();
    }

    /*
     * 释放广播
     */
    private void releaseReceiver(){
        // Nulling the field after unregistering stops a second call from unregistering twice,
        // which Android rejects with an exception.
        if(receiver!=null){
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Only asks McVersionManager to stop the copy; it does not touch the receiver or the dialog.
     */
    public void cancelFix(){
        McVersionManager.cancelCopy();
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("DownloadProgress")){ //下载的进度
                // The position extra names the key that holds the progress value. For example,
                // position 2 means progress is read from extra "2". Missing extras give 0.
                int position = intent.getIntExtra("position",0);
                int progress = intent.getIntExtra(position+"",0);
                Log.d("MultiCPULogic","Downloading:"+progress);
                dialog.progressBar.setProgress(progress);
            }
            if(action.equals("McVersionCopyFailed")){
                CommonUtil.showToastText(FixMcProgress.this.context,
                        FixMcProgress.this.context.getString(R.string.download_failure));
                dialog.dismiss();
                releaseReceiver();
            }
            if(action.equals("mcVCopyFinish")){
                //修复成功
                dialog.progressBar.setVisibility(View.GONE);
                Logger.log("Fixminecraftsuccess");
                // McVersionManager.onCopyFinished runs before the dialog is dismissed and the
                // success toast appears.
                McVersionManager.onCopyFinished();
                dialog.dismiss();
                CommonUtil.showToastText(FixMcProgress.this.context,
                        FixMcProgress.this.context.getString(R.string.download_successful));
                releaseReceiver();
            }
        }
    }
}
