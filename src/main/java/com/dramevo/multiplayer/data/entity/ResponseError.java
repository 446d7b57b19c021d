package com.dramevo.multiplayer.data.entity;

/**
 * The body of a failed API call.
 */
public class ResponseError {
    /**
     * With no setters, code stays 0 and message null unless assigned reflectively.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
