/*
 * Every spawn, origin and name accessor reads or writes the shared tag map, so writing that map
 * back saves the changes. worldName, worldMapFolder, player, entities and tileEntities are kept
 * beside the map, and nothing here puts them into it.
 */
package com.dramevo.minecraft.mceditor;

import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.Player;
import com.dramevo.minecraft.mceditor.entity.TileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A world's level.dat. The fields are read from and written into the file's own tags, so a save
 * keeps every tag the app does not know. worldName is the world's folder name, levelName the name
 * the game shows.
 */
public class Level {
    private final int storageVersion;
    /**
     * The caller's map is stored as it is, so later edits on either side show through.
     */
    private final Map<String, Object> tags;
    private String worldName;
    private String worldMapFolder;
    private Player player;
    /**
     * Both lists start empty. tileEntities has no setter, so callers fill the list that the getter
     * returns.
     */
    private List<Entity> entities = new ArrayList<Entity>();
    private List<TileEntity> tileEntities = new ArrayList<TileEntity>();

    public Level(int storageVersion, Map<String, Object> tags) {
        this.storageVersion = storageVersion;
        this.tags = tags;
    }

    public int getStorageVersion() {
        return storageVersion;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    /**
     * A missing tag or one that is not a number reads as 0; Integer, Long or Short tags all
     * convert through Number.
     */
    private int getInt(String name) {
        Object value = tags.get(name);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getLevelName() {
        // Null when the tag is absent; a tag that is not a String throws ClassCastException.
        return (String) tags.get("LevelName");
    }

    public void setLevelName(String levelName) {
        tags.put("LevelName", levelName);
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public void setWorldMapFolder(String worldMapFolder) {
        this.worldMapFolder = worldMapFolder;
    }

    /** Seconds since 1970. */
    public void setLastPlayed(long lastPlayed) {
        // Boxed as a Long; SeedLevelManager, for one, passes currentTimeMillis() / 1000.
        tags.put("LastPlayed", lastPlayed);
    }

    public int getSpawnX() {
        return getInt("SpawnX");
    }

    public int getSpawnY() {
        return getInt("SpawnY");
    }

    public int getSpawnZ() {
        return getInt("SpawnZ");
    }

    public int getLimitedWorldOriginX() {
        return getInt("LimitedWorldOriginX");
    }

    public void setLimitedWorldOriginX(int x) {
        // Boxed as an Integer, as are the other origin setters.
        tags.put("LimitedWorldOriginX", x);
    }

    public int getLimitedWorldOriginY() {
        return getInt("LimitedWorldOriginY");
    }

    public void setLimitedWorldOriginY(int y) {
        tags.put("LimitedWorldOriginY", y);
    }

    public int getLimitedWorldOriginZ() {
        return getInt("LimitedWorldOriginZ");
    }

    public void setLimitedWorldOriginZ(int z) {
        tags.put("LimitedWorldOriginZ", z);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        // This replaces the list itself, so a list taken from getEntities earlier is no longer the
        // level's.
        this.entities = entities;
    }

    public List<TileEntity> getTileEntities() {
        return tileEntities;
    }
}
