package com.dramevo.minecraft.mceditor.io;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.entity.Player;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * level.dat: the storage version and the length of what follows, as little-endian ints, then the
 * level's tags as little-endian NBT.
 */
public final class LevelDataConverter {

    private LevelDataConverter() {
    }

    public static Level read(File file) throws IOException {
        return read(file, true);
    }

    /**
     * The world's folder gives its name. withPlayer false leaves the player model out, for callers
     * that need only the level's own fields; the player's tags are kept all the same.
     */
    @SuppressWarnings("unchecked")
    public static Level read(File file, boolean withPlayer) throws IOException {
        ByteBuffer in = Nbt.readFile(file);
        if (in.remaining() < 8) {
            throw new IOException(file + ": no level.dat header");
        }
        int storageVersion = in.getInt();
        // Only a declared length longer than the bytes left is rejected; a shorter one passes, and
        // anything after the root compound is ignored.
        if (in.getInt() > in.remaining()) {
            throw new IOException(file + ": level.dat cut short");
        }
        Level level = new Level(storageVersion, Nbt.read(in));
        // Made absolute first so that a bare "level.dat" still has a parent folder to name the
        // world.
        File folder = file.getAbsoluteFile().getParentFile();
        level.setWorldMapFolder(folder.getPath());
        level.setWorldName(folder.getName());
        Object player = level.getTags().get("Player");
        if (withPlayer && player instanceof Map) {
            level.setPlayer(new Player((Map<String, Object>) player));
        }
        return level;
    }

    public static void write(Level level, File file) throws IOException {
        write(level, file, true);
    }

    /** The player's tags are part of the level's tags, so both forms write the same file. */
    public static void write(Level level, File file, boolean withPlayer) throws IOException {
        // Only the storage version goes in here; writeFile adds the NBT length, which gives the
        // 8-byte header read expects.
        byte[] head = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(level.getStorageVersion()).array();
        Nbt.writeFile(file, head, level.getTags());
    }
}
