package com.dramevo.minecraft.mceditor.entity;

import com.dramevo.minecraft.mceditor.io.Nbt;
import com.dramevo.minecraft.mceditor.util.Vector3f;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity as the game saves it. The model edits its tags in place, so tags it does not know are
 * written back unchanged.
 */
public class Entity {
    private final Map<String, Object> tag;

    public Entity() {
        this(new LinkedHashMap<String, Object>());
    }

    public Entity(Map<String, Object> tag) {
        this.tag = tag;
    }

    public Map<String, Object> getTag() {
        return tag;
    }

    public void setEntityTypeId(int id) {
        tag.put("id", id);
    }

    /** The position ("Pos"), or null when the entity has none. */
    public Vector3f getLocation() {
        Object pos = tag.get("Pos");
        // Pos must be a list of at least three numbers; any further values are ignored.
        if (!(pos instanceof List) || ((List<?>) pos).size() < 3) {
            return null;
        }
        List<?> xyz = (List<?>) pos;
        return new Vector3f(((Number) xyz.get(0)).floatValue(), ((Number) xyz.get(1)).floatValue(), ((Number) xyz.get(2)).floatValue());
    }

    public void setLocation(Vector3f location) {
        // Always written as a float list, replacing whatever Pos held before.
        Nbt.TagList pos = new Nbt.TagList(Nbt.FLOAT);
        pos.add(location.x);
        pos.add(location.y);
        pos.add(location.z);
        tag.put("Pos", pos);
    }
}
