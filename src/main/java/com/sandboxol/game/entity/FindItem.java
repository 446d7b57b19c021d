package com.sandboxol.game.entity;

import java.util.List;

/**
 * A search for rooms or players by their ids.
 */
public class FindItem {
    private List<String> ids;

    /**
     * The given list is stored itself, not copied.
     */
    public FindItem(List<String> ids) {
        this.ids = ids;
    }
}
