/*
 * Holder of a user id and two flags, isFollow and isFriend. It does not implement Serializable.
 * The flags start false and are written through setIsFollow and setIsFriend.
 */
package com.dramevo.multiplayer.models;

public class Relation {
    private long userId;
    private boolean isFollow;
    private boolean isFriend;

    public long getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public void setIsFriend(boolean friend) {
        isFriend = friend;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
