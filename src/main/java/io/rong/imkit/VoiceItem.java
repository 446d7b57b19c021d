/*
 * Mutable holder pairing a voice clip's Uri with a sender nickname and an int duration, each
 * readable and replaceable through its own getter and setter.
 */
package io.rong.imkit;

import android.net.Uri;

public class VoiceItem {
    private Uri mUri;
    private String mNickname;
    private int mDuration;

    /**
     * The arguments are stored as given, with no null or range checks.
     */
    public VoiceItem(Uri uri, String nickname, int duration) {
        this.mUri = uri;
        this.mNickname = nickname;
        this.mDuration = duration;
    }

    public int getmDuration() {
        return mDuration;
    }

    public String getmNickname() {
        return mNickname;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }
}
