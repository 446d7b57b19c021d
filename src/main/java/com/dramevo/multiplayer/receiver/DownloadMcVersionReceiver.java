/*
 * Handles McVersion download broadcasts. On a finish action it copies the downloaded file into
 * SandBoxOL/McVersion on external storage on a worker thread and checks the copy's MD5 through
 * McVerManage. On a failure action it deletes the downloaded file. Both paths end in
 * sendCopyResult, which clears the per-position switch flag and broadcasts mcVCopyFinish or
 * McVersionCopyFailed with the same position. The context from the latest onReceive is kept in a
 * field so the background task can still use it.
 */
package com.dramevo.multiplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.Md5Util;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.FileSizeFormatter;

import java.io.File;
import java.io.IOException;

public class DownloadMcVersionReceiver extends BroadcastReceiver{

    private Context context;

    /**
     * Removes only regular files; directories and absent paths are left alone, and the delete
     * result is ignored.
     */
    private void deleteFile(File file){
        if (file.isFile()){
            file.delete();
        }
    }

    private void sendCopyResult(boolean result,int position){
        // The switch flag for this position is cleared on success and on failure alike, before the
        // broadcast goes out.
        InfoStore.getInstance(context).putBoolean("switch" + position, false);

        if (result){
            Intent intent = new Intent("mcVCopyFinish");
            intent.putExtra("position", position);
            context.sendBroadcast(intent);
        }else{
            Intent intent = new Intent("McVersionCopyFailed");
            intent.putExtra("position",position);
            context.sendBroadcast(intent);
        }
    }

    private class CopyMcVersionTask implements Runnable{

        private int position;
        private String filePath;

        public CopyMcVersionTask(String filePath,int position){

            this.filePath = filePath;
            this.position = position;
        }

        @Override
        public void run() {

            // Keeps the leading slash, so /a/b/x.apk gives /x.apk; a path with no slash makes
            // lastIndexOf return -1, and substring then throws.
            String endName = filePath.substring(filePath.lastIndexOf("/"),filePath.length());
            File mcVersionsDirectory = new File(Environment.getExternalStorageDirectory(),"SandBoxOL/McVersion/");

            File fromFile = new File(filePath);
            File targetFile = new File(Environment.getExternalStorageDirectory(),"SandBoxOL/McVersion/" + endName);

            if (!mcVersionsDirectory.isDirectory()){
                mcVersionsDirectory.mkdirs();
            }

            if (targetFile.isDirectory()){
                targetFile.delete();
            }

            try {
                FileSizeFormatter.copyFile(fromFile,targetFile);
                // If the MD5 check returns false, both copies are deleted and failure is sent;
                // otherwise only the source is removed and the copy stays.
                if (!McVerManage.getInstance(context).getMcVersionMd5(Md5Util.getFileMd5(targetFile))){

                    deleteFile(fromFile);
                    deleteFile(targetFile);
                    sendCopyResult(false,position);
                }else{
                    deleteFile(fromFile);
                    sendCopyResult(true, position);
                }
            } catch (IOException e) {
                e.printStackTrace();
                deleteFile(fromFile);
                deleteFile(targetFile);
                sendCopyResult(false, position);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();

        if (action.equals("android.intent.action.Download.McVersion.Finish")){

            int position = intent.getIntExtra("position",0);
            String localName = intent.getStringExtra("filePath");

            // Copying starts only when the int extra keyed by the position's decimal string equals
            // the fixed marker; other finish intents are ignored.
            if (intent.getIntExtra(position + "",0) == 10086){
                Thread thread = new Thread(new CopyMcVersionTask(localName,position));
                thread.start();
            }
        }

        if (action.equals("android.intent.action.Download.McVersion.Failure")){

            int position = intent.getIntExtra("position",0);
            String localName = intent.getStringExtra("filePath");

            if (intent.getIntExtra(position + "",0) == 12580){

                new File(localName).delete();
                sendCopyResult(false,position);
            }
        }
    }
}
