package com.dramevo.minecraft.mceditor.entity;

import java.util.Map;

/** A block with data of its own (chest, sign, ...), kept as its tags. */
public class TileEntity {
    /**
     * Not copied: changes here are changes to the map passed in.
     */
    private final Map<String, Object> tag;

    public TileEntity(Map<String, Object> tag) {
        this.tag = tag;
    }

    public Map<String, Object> getTag() {
        return tag;
    }
}
