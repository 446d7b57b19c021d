package com.dramevo.multiplayer.data.entity;

/**
 * The status block of a reply. For the game version list, msg holds the default download URL and
 * code its version code.
 */
public class Meta {
    /**
     * With no setters, code stays 0 and msg null unless assigned reflectively.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
