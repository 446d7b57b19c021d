/*
 * Upload progress listener whose onProgress ignores the uploaded and total counts.
 */
package com.dramevo.multiplayer.webapi;

final class NoOpProgressListener implements HttpRequest.UploadProgress {
    @Override
    public void onProgress(long uploaded, long total) {

    }
}
