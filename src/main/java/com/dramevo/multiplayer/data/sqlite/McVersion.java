/*
 * Serializable holder for one MC_VERSION row, read and written by McVersionDao through the full
 * constructor, getters and setters.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "MC_VERSION". One downloadable game version and its local zip.
 */
public class McVersion implements Serializable {

    /**
     * Null for an object not yet inserted; after insert, McVersionDao sets it to the new rowid.
     */
    private Long id;
    private String name;
    private String version;
    private String url;
    private String fileName;
    private String md5Value;
    private String filePath;
    /**
     * Boxed so it can be null, which is stored as SQL NULL and read back as null rather than
     * false.
     */
    private Boolean isDownLoad;

    public McVersion() {
    }

    public McVersion(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order, because McVersionDao.readEntity passes cursor
     * columns 0 through 7 by position. Reordering parameters of the same type would silently swap
     * fields such as url and fileName.
     */
    public McVersion(Long id, String name, String version, String url, String fileName, String md5Value, String filePath, Boolean isDownLoad) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.url = url;
        this.fileName = fileName;
        this.md5Value = md5Value;
        this.filePath = filePath;
        this.isDownLoad = isDownLoad;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(Boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
