/*
 * Holds one row of the REQUEST_MESSAGE table as a plain object that RequestMessageDao fills from a
 * cursor and reads back when binding an insert or update. Every field is a boxed type, so null can
 * stand for an SQL NULL column. The nine-argument constructor takes values in table column order.
 * The no-argument and id-only constructors leave the other fields null.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "REQUEST_MESSAGE". One friend request.
 */
public class RequestMessage implements Serializable {

    /**
     * Null until the row is inserted. RequestMessageDao.updateKeyAfterInsert then copies the
     * SQLite row id in, so an entity saved with a null id gets its key from the database.
     */
    private Long id;
    private Long sender;
    private Long receiver;
    private String name;
    private String picUrl;
    private Integer sex;
    private String text;
    /**
     * Has three states. True and false are stored as 1 and 0 in IS_ACCEPT, and null is stored as
     * SQL NULL.
     */
    private Boolean isAccept;
    private Long time;

    public RequestMessage() {
    }

    public RequestMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column ordinals 0 to 8, which lets RequestMessageDao.readEntity pass
     * cursor values straight through by position.
     */
    public RequestMessage(Long id, Long sender, Long receiver, String name, String picUrl, Integer sex, String text, Boolean isAccept, Long time) {
        this.id = id;
        this.sender = sender;
        this.receiver = receiver;
        this.name = name;
        this.picUrl = picUrl;
        this.sex = sex;
        this.text = text;
        this.isAccept = isAccept;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSender() {
        return sender;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public Long getReceiver() {
        return receiver;
    }

    public void setReceiver(Long receiver) {
        this.receiver = receiver;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
