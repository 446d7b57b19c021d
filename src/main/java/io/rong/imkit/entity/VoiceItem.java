/*
 * Mutable holder for a voice clip's Uri and its sender nickname, with the same accessors as the
 * io.rong.imkit VoiceItem but no duration.
 */
package io.rong.imkit.entity;

import android.net.Uri;

public class VoiceItem {

    private Uri mUri;

    private String mNickname;

    public VoiceItem(Uri mUri, String mNickname) {
        this.mUri = mUri;
        this.mNickname = mNickname;
    }

    public String getmNickname() {
        return mNickname;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }
}
