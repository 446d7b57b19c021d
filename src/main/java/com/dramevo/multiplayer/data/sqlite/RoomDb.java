/*
 * Holds one row of the ROOM_DB table (id, name, detail, ip and port) as nullable fields. RoomDbDao
 * reads and writes it through the getters, setters and five-argument constructor.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "ROOM_DB". One room of an area.
 */
public class RoomDb implements Serializable {

    /**
     * Null until RoomDbDao.updateKeyAfterInsert stores the SQLite row id after an insert.
     */
    private Long id;
    private String name;
    private String detail;
    private String ip;
    /**
     * Kept as a String and stored in a TEXT column. No numeric range is checked here.
     */
    private String port;

    public RoomDb() {
    }

    public RoomDb(Long id) {
        this.id = id;
    }

    public RoomDb(Long id, String name, String detail, String ip, String port) {
        this.id = id;
        this.name = name;
        this.detail = detail;
        this.ip = ip;
        this.port = port;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
