package com.dramevo.multiplayer.data.parse;

/**
 * Reply holding the upload token.
 */
public class GetQiNiuToken {
    /**
     * The token is the whole response string. There is no setter.
     */
    private String response;

    public String getResponse() {
        return response;
    }
}
