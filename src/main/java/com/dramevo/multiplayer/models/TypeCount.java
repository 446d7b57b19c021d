package com.dramevo.multiplayer.models;

/**
 * A game mode in a user's profile; the list comes most played first.
 */
public class TypeCount {
    /**
     * Has no setter or constructor argument; only getType reads it.
     */
    private int type;

    public int getType() {
        return type;
    }
}
