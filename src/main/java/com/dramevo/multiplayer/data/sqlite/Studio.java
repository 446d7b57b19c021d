/*
 * Holds one row of the STUDIO table (id, name, icon URL, synopsis, type and subject type) with
 * every field nullable. StudioDao builds it with the six-argument constructor and saves it through
 * the getters. Type and subjectType are free strings, and nothing here checks them against a fixed
 * set.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "STUDIO". One map or skin studio, grouped under a subject.
 */
public class Studio implements Serializable {

    /**
     * Null until StudioDao.updateKeyAfterInsert stores the SQLite row id after insert.
     */
    private Long id;
    private String name;
    private String iconUrl;
    private String synopsis;
    private String type;
    private String subjectType;

    public Studio() {
    }

    public Studio(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches columns 0 to 5, which StudioDao.readEntity relies on when passing
     * cursor values by position.
     */
    public Studio(Long id, String name, String iconUrl, String synopsis, String type, String subjectType) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.synopsis = synopsis;
        this.type = type;
        this.subjectType = subjectType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
