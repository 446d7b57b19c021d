/*
 * randomMap picks a folder name not in use, fills an ordered tag map with survival defaults and a
 * random seed, then writes level.dat through LevelDataConverter and the display name to
 * levelname.txt. An I/O failure prints a stack trace and leaves behind whatever was already
 * written.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Makes a new world with a random seed: a folder in minecraftWorlds holding only level.dat and
 * levelname.txt. The game builds the land from the seed when the world is first opened.
 */
public class SeedLevelManager {
    private static final String WORLDS_DIR = "games/com.mojang/minecraftWorlds";
    private static final String LEVEL_NAME = "Random World";
    private static final int STORAGE_VERSION = 5;

    public static void randomMap() {
        File worlds = new File(Environment.getExternalStorageDirectory(), WORLDS_DIR);
        File folder = new File(worlds, "RandomWorld");
        // If "RandomWorld" exists it tries "RandomWorld2", then "RandomWorld3", and so on; the
        // first number used is 2.
        for (int i = 2; folder.exists(); i++) {
            folder = new File(worlds, "RandomWorld" + i);
        }
        folder.mkdirs();

        // LinkedHashMap keeps the tags in the order they are put here.
        Map<String, Object> tags = new LinkedHashMap<String, Object>();
        tags.put("GameType", MapConstant.GAME_MODE_SURVIVAL);
        // 1: infinite world
        tags.put("Generator", 1);
        // In seconds, the unit Level.setLastPlayed uses.
        tags.put("LastPlayed", System.currentTimeMillis() / 1000);
        tags.put("LevelName", LEVEL_NAME);
        tags.put("LimitedWorldOriginX", 0);
        tags.put("LimitedWorldOriginY", 64);
        tags.put("LimitedWorldOriginZ", 0);
        tags.put("Platform", 2);
        // nextInt widened to long, so the seed stays in int range but is stored as a Long.
        tags.put("RandomSeed", (long) new Random().nextInt());
        tags.put("SpawnX", 0);
        tags.put("SpawnY", 64);
        tags.put("SpawnZ", 0);
        tags.put("StorageVersion", STORAGE_VERSION);
        tags.put("Time", 0L);
        try {
            // level.dat is written first; if it throws, levelname.txt is never made, but the
            // folder stays.
            LevelDataConverter.write(new Level(STORAGE_VERSION, tags), new File(folder, "level.dat"));
            FileOutputStream out = new FileOutputStream(new File(folder, "levelname.txt"));
            out.write(LEVEL_NAME.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
