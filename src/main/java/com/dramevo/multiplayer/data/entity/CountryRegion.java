package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

/**
 * One country of the phone login list, with its dialling code such as "+86".
 */
public class CountryRegion implements Serializable {
    /**
     * There are no setters, so both fields stay null unless filled reflectively or by
     * deserialization.
     */
    private String name;
    private String areaCode;

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
