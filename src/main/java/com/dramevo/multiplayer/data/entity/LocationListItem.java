/*
 * Wraps a Region for a location picker and adds a checked flag and a signal rating derived from
 * the ping text. The constructor copies the region's fields and then sets the ping to "-1", so a
 * new item reads LOADING until a real ping is stored.
 */
package com.dramevo.multiplayer.data.entity;

import com.sandboxol.game.entity.Region;

public class LocationListItem extends Region {
    public enum signal {
        STRONG, // 200ms以内
        NORMAL, // 200-400ms
        WEAK, // 大于400ms
        UNKNOWN, // 例如：unknown
        LOADING // ping值为-1，代表正在ping
    }


    private boolean mChecked; // 是否选择

    public LocationListItem(Region region) {
        setName(region.getName());
        setPing(region.getPing());
        setIp(region.getIp());
        setBulletin(region.getBulletin());
        setHallCreator(region.getHallCreator());
        setHallEnter(region.getHallEnter());
        setHallQuerier(region.getHallQuerier());
        // This overrides the ping copied a few lines up, so the value from region.getPing() is
        // dropped.
        super.setPing("-1");
    }


    public boolean getChecked() {
        return mChecked;
    }

    public signal getSignal() {
        if (getPing().equals("-1")) {
            return signal.LOADING;
        }
        int ping = 0;
        // Text that is not a number leaves ping at 0, which falls into UNKNOWN.
        try {
            ping = Integer.valueOf(getPing());
        } catch (Exception ex) {}
        // Worked cases: 150 gives STRONG, 200 gives STRONG, 201 gives NORMAL and 401 gives WEAK.
        // Zero, or a negative value other than the exact text "-1", gives UNKNOWN.
        if (ping <= 200 && ping > 0) {
            return signal.STRONG;
        } else if (ping <= 400 && ping > 200) {
            return signal.NORMAL;
        } else if (ping > 400) {
            return signal.WEAK;
        } else {
            return signal.UNKNOWN;
        }
    }


    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
