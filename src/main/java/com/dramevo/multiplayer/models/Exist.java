/*
 * Serializable holder of one Boolean, which stays null until setExsit is called.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Exist implements Serializable {

    private Boolean exist;

    public Boolean getExist() {
        return exist;
    }

    public void setExsit(Boolean exist) {
        this.exist = exist;
    }
}
