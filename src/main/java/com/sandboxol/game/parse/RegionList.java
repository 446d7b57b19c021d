package com.sandboxol.game.parse;

import com.sandboxol.game.entity.Region;

import java.util.List;

/**
 * The region list as the server list and the bundled regionList.json hold it.
 */
public class RegionList {
    /**
     * Gson fills it from the "regionList" key; it stays null when that key is absent.
     */
    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }
}
