/*
 * Mutable, Serializable holder of one item's fields, each a boxed type or String so that any of
 * them can be null. It has no behaviour beyond its three constructors and plain getters and
 * setters.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

public class LocalToolsItem implements Serializable{
    /**
     * Boxed Long, so it is null until set through the one-argument constructor, the full
     * constructor or setId.
     */
    private Long id;
    private Long size;
    private Boolean isCheck;
    private Integer type;
    private Integer version;
    private String picUrl;
    private String dirName;
    private String levelName;
    private String path;
    private Boolean isDownload;
    private Boolean isUse;

    /**
     * Leaves every field null, including the three Boolean flags, so readers must handle null
     * rather than assume false.
     */
    public LocalToolsItem() {}

    public LocalToolsItem(Long id) {
        this.id = id;
    }

    /**
     * Parameters are assigned in the fields' declaration order. Several neighbours share a type
     * (dirName, levelName and path are all String; isDownload and isUse are Boolean), so swapped
     * arguments still compile.
     */
    public LocalToolsItem(Long id, Long size, Boolean isCheck, Integer type, Integer version, String picUrl, String dirName, String levelName, String path, Boolean isDownload, Boolean isUse) {
        this.id = id;
        this.size = size;
        this.isCheck = isCheck;
        this.type = type;
        this.version = version;
        this.picUrl = picUrl;
        this.dirName = dirName;
        this.levelName = levelName;
        this.path = path;
        this.isDownload = isDownload;
        this.isUse = isUse;
    }

    public String getDirName() {
        return this.dirName;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsCheck() {
        return this.isCheck;
    }

    public Boolean getIsDownload() {
        return this.isDownload;
    }

    public Boolean getIsUse() {
        return this.isUse;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public String getPath() {
        return this.path;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public Long getSize() {
        return this.size;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsDownload(Boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsUse(Boolean isUse) {
        this.isUse = isUse;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Stores the Integer as given, null included; no check is made on its value.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }
}
