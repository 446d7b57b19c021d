/*
 * Starts playback as soon as a PlayList player finishes preparing.
 */
package io.rong.imkit.util;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayList playList;

    PreparedListener(PlayList playList) {
        this.playList = playList;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
