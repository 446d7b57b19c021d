package com.sandboxol.game.entity;

/**
 * A room's live state, pushed by the bulletin service as JSON on the room's channel.
 */
public class GameStatus {
    /**
     * No setters: the values come only from parsing the pushed JSON.
     */
    private int curGuest;
    private int ping;
    private boolean suspend;

    public int getCurGuest() {
        return curGuest;
    }

    public int getPing() {
        return ping;
    }

    public boolean getSuspend() {
        return suspend;
    }
}
