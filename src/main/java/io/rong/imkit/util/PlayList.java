/*
 * Plays incoming voice clips one after another from a FIFO queue, using one static MediaPlayer
 * that is rebuilt for every clip. play enqueues and starts only when nothing is playing and
 * playback is not paused; onCompletion broadcasts the stop action, releases the player, deletes
 * the finished file and calls playNext, so the queue drains through completion callbacks. pause
 * and resume act on the current player and the isPause flag, which holds queued clips back until
 * resume.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import io.rong.imkit.entity.VoiceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class PlayList implements MediaPlayer.OnCompletionListener {

    private static PlayList object = null;

    private static MediaPlayer mMediaPlayer;

    private LinkedList<VoiceItem> list = new LinkedList<VoiceItem>();

    private VoiceItem mCurrentVoice;

    private boolean isPause;

    private Context mContext = null;

    public PlayList(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton with no locking; the context of the first call is kept and later contexts are
     * ignored.
     */
    public static PlayList getInstance(Context context) {

        if (object == null) {
            object = new PlayList(context);
        }
        return object;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {


        try {
            if (mContext != null)
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_PLAY_VOICE));

            mp.reset();
            mp.release();

            //播放完成之后,删除该文件
            File file = new File(mCurrentVoice.getmUri().getPath());
            if (file.exists()) {
                file.delete();
            }
            playNext();
        } catch (Exception e) {
            Log.e("PlayList", e.toString());
        }
    }

    public void pause() {
        try {
            Log.d("PlayList", "pause start");
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isPause = true;
                mMediaPlayer.pause();
                Log.d("PlayList", "pause success");
            }

        } catch (IllegalStateException localIllegalStateException) {
        }
    }

    public void play(VoiceItem voiceItem) {


        if (voiceItem != null) {
            list.add(voiceItem);
        }

        // While paused the item stays queued; resume restarts only the current player, and the
        // queue moves on when that clip completes.
        if (!isPause) {
            try {
                if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
                    return;
                }

            } catch (IllegalStateException e) {
                Log.e("PlayList", "noPlaying");
            }
            // Reached when no player exists, the last one finished, or isPlaying threw because
            // that player was already released.
            playNext();
        }
    }

    public void playNext() {
        Log.d("PlayList", "playNext");

        if (list.size() > 0) {
            if ((null != mMediaPlayer)) {
                try {

                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                    }

                    mMediaPlayer = null;
                } catch (RuntimeException e) {
                    Log.e("PlayList", "noPlaying");
                }

            }

            mMediaPlayer = new MediaPlayer();



           mMediaPlayer.setOnCompletionListener(this);
           mMediaPlayer.setOnPreparedListener(new PreparedListener(this));


            mCurrentVoice = list.remove();

            final File file = new File(mCurrentVoice.getmUri().getPath());

            if (file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    mMediaPlayer.setDataSource(fis.getFD());
                    // Nothing in this class calls start, so playback begins from PreparedListener
                    // once preparation completes.
                    mMediaPlayer.prepare();

                    if (mContext != null && (mCurrentVoice.getmNickname() != null && !mCurrentVoice.getmNickname().isEmpty()))
                        mContext.sendBroadcast
                                (new Intent(Constant.BROADCAST_TYPE_START_PLAY_VOICE).
                                        putExtra(Constant.SENDER_NICKNAME, mCurrentVoice.getmNickname())
                                );
                    else
                        Log.d("PlayList", "null context");


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A missing file is skipped by recursing to the next queued item; the recursion
                // ends when the queue is empty.
                playNext();
            }
        }
    }

    public void resume() {
        if (isPause) {
            try {

                isPause = false;
                mMediaPlayer.start();
                Log.d("PlayList", "resume success");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
