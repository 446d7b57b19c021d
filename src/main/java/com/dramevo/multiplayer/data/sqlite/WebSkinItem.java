/*
 * Holds one row of the WEB_SKIN_ITEM table as plain fields with getters and setters, and does no
 * checking or conversion of its own. Every field is a boxed type, so null stands for a NULL column
 * value. WebSkinItemDao builds instances through the full constructor or refills them through the
 * setters when reading, and reads the getters when writing. It implements Serializable, so
 * instances can be written by Java serialization.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "WEB_SKIN_ITEM". One skin of the market.
 */
public class WebSkinItem implements Serializable {

    /**
     * Null until the row is inserted, because the DAO binds the id only when it is non-null and
     * otherwise lets SQLite assign one, which is then written back here through setId.
     */
    private Long id;
    private String name;
    private String desc;
    private String type;
    private String author;
    private String picUrl1;
    private String picUrl2;
    private String picUrl3;
    private String downLoadUrl;
    private String studio;
    /**
     * Kept as TEXT exactly as given; nothing here parses it as a date.
     */
    private String releaseTime;
    /**
     * Size, download count and version are boxed Longs, so a NULL INTEGER column comes back as
     * null rather than 0.
     */
    private Long size;
    private Long downTimes;
    private Long version;
    private String filePath;

    /**
     * No-argument constructor, leaving every field null.
     */
    public WebSkinItem() {
    }

    /**
     * Creates an entity carrying only its key, with all other fields null.
     */
    public WebSkinItem(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the column order 0 to 14 that WebSkinItemDao.readEntity passes them in, so
     * reordering them here silently swaps values between columns.
     */
    public WebSkinItem(Long id, String name, String desc, String type, String author, String picUrl1, String picUrl2, String picUrl3, String downLoadUrl, String studio, String releaseTime, Long size, Long downTimes, Long version, String filePath) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.author = author;
        this.picUrl1 = picUrl1;
        this.picUrl2 = picUrl2;
        this.picUrl3 = picUrl3;
        this.downLoadUrl = downLoadUrl;
        this.studio = studio;
        this.releaseTime = releaseTime;
        this.size = size;
        this.downTimes = downTimes;
        this.version = version;
        this.filePath = filePath;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getDownTimes() {
        return downTimes;
    }

    public void setDownTimes(Long downTimes) {
        this.downTimes = downTimes;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
