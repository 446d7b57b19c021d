package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the RongCloud chat SDK's UserInfo: the name the chat screens show for a user id
 * (the picture it is given is not kept: no screen shows it).
 */
public class UserInfo {
    private final String userId;
    private final String name;

    /**
     * The SDK keeps portraitUri for getPortraitUri.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
