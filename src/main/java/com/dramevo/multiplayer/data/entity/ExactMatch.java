package com.dramevo.multiplayer.data.entity;

/**
 * A game version prefix, such as "0.14", whose rooms need the exact same game version.
 */
public class ExactMatch {
    /**
     * id can be set but has no getter here; only the version is read back.
     */
    private int id;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
