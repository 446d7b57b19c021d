/*
 * Downloads one file from a URL to a given path in the background and reports progress, success or
 * failure through broadcasts tagged with a list position. doInBackground streams the body in 4 KB
 * chunks and publishes a percentage every 25 reads. onProgressUpdate passes that percentage to
 * sendDownloadProgress, which throttles it. A null result means success and triggers the finish
 * broadcast and McVersionManager.onDownloadFinished. Any returned string, whether HTTP status or
 * exception text, triggers the failure broadcast.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.multiplayer.advert.McVersionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    private final String TAG = "DownloadTask";
    /**
     * Status codes sent as the value under the position-named extra in the finish and failure
     * broadcasts.
     */
    public static final int FINISH =  10086;
    public static final int FAILED =  12580;
    private final String DOWNLOAD_PROGRESS = "DownloadProgress";

    private Context mContext;
    private String mUrl;
    private String filePath;
    private int position;
    /**
     * The last percentage broadcast; 0 means none has been sent yet.
     */
    private int oldProgress = 0;

    public DownloadTask(Context context, String url, int position, String filePath) {
        mContext = context;
        mUrl = url;
        this.position = position;
        this.filePath = filePath;
    }

    private void sendDownloadProgress(int progress) {
        String.format("Progress: %%%s", progress);
        // Sends the first report, then only jumps of more than 2 percent, plus 100.
        if (oldProgress == 0 || progress - oldProgress > 2 || progress == 100) {
            // With oldProgress at 4, a report of 6 is dropped (a jump of only 2), while 7 is sent
            // and becomes the new mark.
            oldProgress = progress;
            Intent progressIntent = new Intent(DOWNLOAD_PROGRESS);
            progressIntent.putExtra("position", position);
            // The value is stored under the position as its key, so position 3 at 40 percent adds
            // extra "3" = 40.
            progressIntent.putExtra(position + "", progress);
            mContext.sendBroadcast(progressIntent);
        }
    }

    private void sendFailedMessage() {
        Intent failedReport = new Intent("android.intent.action.Download.McVersion.Failure");
        // Addressed to this app, as Android hands implicit broadcasts to no manifest receiver.
        failedReport.setPackage(mContext.getPackageName());
        failedReport.putExtra("filePath", filePath);
        failedReport.putExtra("position", position);
        failedReport.putExtra(position + "", FAILED);
        mContext.sendBroadcast(failedReport);
    }

    private void sendFinishMessage() {
        Intent finishReport = new Intent("android.intent.action.Download.McVersion.Finish");
        finishReport.setPackage(mContext.getPackageName());
        finishReport.putExtra("filePath", filePath);
        finishReport.putExtra("position", position);
        finishReport.putExtra(position + "", FINISH);
        mContext.sendBroadcast(finishReport);
        // Also notifies McVersionManager, which the failure path does not do.
        McVersionManager.onDownloadFinished();
    }

    /**
     * Reads the URL from the constructor, not from the execute arguments. Returns null on success
     * or cancellation, or a message describing the failure.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        File file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/Download/");
        if (!file.isDirectory()) {
            if (!file.mkdirs()) {
            }
        }
        File f = new File(filePath);
        if (file.isFile()) {
            f.delete();
        }
        try {
            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // Any status other than 200 stops before the file is opened and is reported as a
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // The content length is -1 when the server does not send it, and the fileLength check
            // below then skips progress reports.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            output = new FileOutputStream(filePath);
            byte data[] = new byte[4096];
            long total = 0;
            int count = 0;
            int i = 0;
            while ((count = input.read(data)) != -1) {
                i++;
                // On cancel the task returns at once; AsyncTask then calls onCancelled instead of
                // onPostExecute, so no finish or failure broadcast is sent.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // report progress once every 25 reads
                if (fileLength > 0 && i == 25) {
                    // Computed in long to avoid overflow: 409600 of 1000000 bytes gives 40.
                    publishProgress((int) (total * 100 / fileLength));
                    i = 0;
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            sendFinishMessage();
        } else {
            sendFailedMessage();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        sendDownloadProgress(progress[0]);
    }
}
