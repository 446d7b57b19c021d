package com.dramevo.minecraft.mceditor;

/** Told on the UI thread when WorldMapHelper.loadLevelData has put the level in WorldMapHelper.level. */
public interface LevelDataLoadListener {
    /**
     * Nothing is passed, so read the level from WorldMapHelper.level.
     */
    void onLevelDataLoad();
}
