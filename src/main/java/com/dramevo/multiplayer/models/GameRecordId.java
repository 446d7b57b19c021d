/*
 * Plain holder of two long values, recordId and chatRoomCreated, with getters and setters. Unlike
 * Game it does not implement Serializable.
 */
package com.dramevo.multiplayer.models;

public class GameRecordId {
    private long recordId;
    private long chatRoomCreated;

    public long getChatRoomCreated() {
        return chatRoomCreated;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setChatRoomCreated(long chatRoomCreated) {
        this.chatRoomCreated = chatRoomCreated;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}
