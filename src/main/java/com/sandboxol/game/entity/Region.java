package com.sandboxol.game.entity;

/**
 * A region of the game service: its id, name, the address that is pinged, the bulletin address
 * and the hall addresses that list, create and enter rooms. ping is text; "-1" while pinging.
 */
public class Region {
    /**
     * id has no setter; it comes only from the parsed list.
     */
    private int id;
    private String name;
    /**
     * Kept as text, not a number, so "-1" can stand for a ping still running.
     */
    private String ping;
    private String ip;
    private String bulletin;
    private String hallCreator;
    private String hallEnter;
    private String hallQuerier;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPing() {
        return ping;
    }

    /**
     * Set locally after the list is parsed.
     */
    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getHallCreator() {
        return hallCreator;
    }

    public void setHallCreator(String hallCreator) {
        this.hallCreator = hallCreator;
    }

    public String getHallEnter() {
        return hallEnter;
    }

    public void setHallEnter(String hallEnter) {
        this.hallEnter = hallEnter;
    }

    public String getHallQuerier() {
        return hallQuerier;
    }

    public void setHallQuerier(String hallQuerier) {
        this.hallQuerier = hallQuerier;
    }
}
