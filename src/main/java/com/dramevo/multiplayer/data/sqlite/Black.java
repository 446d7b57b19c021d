/*
 * Holds one row of the BLACK table for BlackDao, with one field per column. The boxed types let
 * each column be SQL NULL: BlackDao binds only non-null fields and reads NULL back as null.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "BLACK". One blacklisted user; the id is the user id.
 */
public class Black implements Serializable {

    /**
     * Primary key; it stays null until insert, when BlackDao stores the new row id here.
     */
    private Long id;
    private Long userId;
    private Integer level;
    private Integer sex;
    private String nickName;
    private String picUrl;
    private Integer isVisitor;

    /**
     * Empty instance whose fields are all null.
     */
    public Black() {
    }

    /**
     * Instance carrying only the key, with every other column null.
     */
    public Black(Long id) {
        this.id = id;
    }

    /**
     * Sets all seven columns in table order; BlackDao's readEntity fills a row through this
     * constructor.
     */
    public Black(Long id, Long userId, Integer level, Integer sex, String nickName, String picUrl, Integer isVisitor) {
        this.id = id;
        this.userId = userId;
        this.level = level;
        this.sex = sex;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.isVisitor = isVisitor;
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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(Integer isVisitor) {
        this.isVisitor = isVisitor;
    }
}
