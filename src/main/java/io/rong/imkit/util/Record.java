/*
 * Records one AMR narrowband voice clip into the app cache and announces it by broadcast. init
 * creates a singleton bound to a chat room, sender id and nickname only if none exists; startRec
 * starts a recorder and sends START_RECORD, and stopRec stops it, sends the clip details with
 * CHAT_ROOM_RECEIVER_VOICE_MSG and then STOP_RECORD. stopRec clears the singleton whenever a
 * recorder existed, so the next init builds a fresh one with new room and sender values.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class Record {

    private Uri mCurrentRecUri;

    private MediaRecorder mMediaRecorder;

    private static Record record = null;

    private Context mContext = null;

    private AudioManager mAudioManager;

    //录音开始时间
    private long mVoiceLength;

    private String chatRoomId;

    private String sendUserId;

    private String nickName;

    private Record(Context context, String chatRoomId, String sendUserId, String nickName) {
        mContext = context;
        this.sendUserId = sendUserId;
        this.chatRoomId = chatRoomId;
        this.nickName = nickName;

        if (mAudioManager == null) {
            try {
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Switches the audio mode to normal; a failure here is only logged.
                mAudioManager.setMode(AudioManager.MODE_NORMAL);

            } catch (Exception e) {
                Log.e("log", e.toString());
            }
        }
    }

    public static Record getRecord() {
        return record;
    }

    /**
     * Returns the existing instance unchanged when one exists, so a second call's arguments are
     * ignored until stopRec clears it.
     */
    public static Record init(Context context, String chatRoomId, String sendUserId, String nickName) {
        if (record == null) {
            record = new Record(context, chatRoomId, sendUserId, nickName);
        }
        return record;
    }

    public synchronized void startRec() {

        mVoiceLength = SystemClock.elapsedRealtime();

        try {
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent before the recorder is configured, so receivers see START_RECORD even when
            // setup later fails.
            mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_START_RECORD));

//            默认录音声音质量
            mMediaRecorder = new MediaRecorder();

            // A failure on rate or bit rate is tolerated; the recorder then keeps its defaults.
            try {
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioEncodingBitRate(7950);
            } catch
                    (Exception e) {
                e.printStackTrace();
            }

            mMediaRecorder.setAudioChannels(1);
            // MediaRecorder needs the source before the output format, and the format before the
            // encoder, output file and prepare.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // A timestamped name keeps each clip's file distinct in the cache directory.
            mCurrentRecUri = Uri.fromFile(new File(mContext.getCacheDir(), System.currentTimeMillis() + "temp.voice"));

            mMediaRecorder.setOutputFile(mCurrentRecUri.getPath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();

        } catch (Exception e) {

            // Cleanup after a failed start: if reset or stop throws, the inner catch still
            // releases the recorder.
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                Log.e("ChatRoom", "Exception e" + e.toString());
            } catch (Exception ex) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    Log.e("ChatRoom", "Exception e" + ex.toString());

                }
            }
        }
    }

    //结束录音,并通过广播发出录音文件
    public synchronized void stopRec() {


        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder = null;
            }

            // 录音不足一秒时不发送
            if ((int) (((SystemClock.elapsedRealtime() - mVoiceLength) / 1000L + 400)) == 400) {
                record = null;
                if (mCurrentRecUri != null && mCurrentRecUri.getPath() != null) {
                    new File(mCurrentRecUri.getPath()).delete();
                }
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                return;
            }

            if (mCurrentRecUri != null) {

                // These two exits clear the singleton but send no STOP_RECORD broadcast.
                if (mCurrentRecUri.getPath() == null) {
                    record = null;

                    return;
                }

                if (!new File(mCurrentRecUri.getPath()).exists()) {
                    record = null;

                    return;
                }


                //录音完成之后，通过广播发出录音文件信息
                mContext.sendBroadcast
                        (new Intent(Constant.BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG)
                                .putExtra(Constant.CHAT_ROOM_ID, chatRoomId)
                                .putExtra(Constant.SEND_USER_ID, sendUserId)
                                .putExtra(Constant.VOICE_URI, mCurrentRecUri.getPath())
                                .putExtra(Constant.VOICE_LENGTH, mVoiceLength)
                                .putExtra(Constant.SENDER_NICKNAME, nickName)
                        );
            }

            record = null;

        }


        // Also reached when no recorder was active; in that case the singleton is kept.
        mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
    }
}
