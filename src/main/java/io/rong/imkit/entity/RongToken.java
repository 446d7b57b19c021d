package io.rong.imkit.entity;

/**
 * Reply holding the chat token.
 */
public class RongToken {
    /**
     * Has no setter or constructor argument, so it stays null unless reflection fills it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
