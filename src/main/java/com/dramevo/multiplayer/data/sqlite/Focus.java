/*
 * Plain Serializable value object for one FOCUS row; FocusDao fills it through the two-argument
 * constructor and setters and writes it back through the getters.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "FOCUS". One followed user.
 */
public class Focus implements Serializable {

    /**
     * Null until the object is inserted; FocusDao then stores the assigned rowid here.
     */
    private Long id;
    private Long userId;

    public Focus() {
    }

    public Focus(Long id) {
        this.id = id;
    }

    public Focus(Long id, Long userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
