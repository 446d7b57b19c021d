/*
 * read checks the header, parses the NBT root and wraps each compound in an Entity, LivingEntity
 * or TileEntity that keeps that same map. write gathers the objects' maps into typed lists under a
 * new root, so unknown tags survive a read-and-write round trip.
 */
package com.dramevo.minecraft.mceditor.io;

import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.entity.TileEntity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * entities.dat: "ENT\0", a version and the length of what follows as little-endian ints, then a
 * little-endian NBT compound with the lists "Entities" and "TileEntities".
 */
public final class EntityDataConverter {
    /**
     * Magic bytes followed by version 1 as a little-endian int; the length int is not part of this
     * array.
     */
    private static final byte[] HEAD = {'E', 'N', 'T', 0, 1, 0, 0, 0};

    public static class EntityData {
        public List<Entity> entities = new ArrayList<Entity>();
        public List<TileEntity> tileEntities = new ArrayList<TileEntity>();
    }

    private EntityDataConverter() {
    }

    @SuppressWarnings("unchecked")
    public static EntityData read(File file) throws IOException {
        ByteBuffer in = Nbt.readFile(file);
        byte[] magic = new byte[4];
        // A file shorter than 12 bytes leaves magic unfilled and fails the check below with an
        // IOException instead of a buffer underflow.
        if (in.remaining() >= 12) {
            in.get(magic);
        }
        if (!Arrays.equals(magic, Arrays.copyOf(HEAD, 4))) {
            throw new IOException(file + ": not an entities.dat");
        }
        // The version and length are skipped without a check, and Nbt.read parses from here.
        in.getInt();
        in.getInt();
        Map<String, Object> root = Nbt.read(in);
        EntityData data = new EntityData();
        for (Object tag : list(root, "Entities")) {
            Map<String, Object> entity = (Map<String, Object>) tag;
            // A compound with "Health" becomes a LivingEntity so its health can be edited; a list
            // entry that is not a map throws ClassCastException.
            data.entities.add(entity.containsKey("Health") ? new LivingEntity(entity) : new Entity(entity));
        }
        for (Object tag : list(root, "TileEntities")) {
            data.tileEntities.add(new TileEntity((Map<String, Object>) tag));
        }
        return data;
    }

    private static List<?> list(Map<String, Object> root, String name) {
        Object list = root.get(name);
        // An absent or non-list tag reads as an empty list.
        return list instanceof List ? (List<?>) list : new ArrayList<Object>();
    }

    public static void write(List<Entity> entities, List<TileEntity> tileEntities, File file) throws IOException {
        Nbt.TagList entityTags = new Nbt.TagList(Nbt.COMPOUND);
        for (Entity entity : entities) {
            // The entity's own map goes in as it is, so its unknown tags are written unchanged.
            entityTags.add(entity.getTag());
        }
        Nbt.TagList tileTags = new Nbt.TagList(Nbt.COMPOUND);
        for (TileEntity tile : tileEntities) {
            tileTags.add(tile.getTag());
        }
        Map<String, Object> root = new LinkedHashMap<String, Object>();
        root.put("Entities", entityTags);
        root.put("TileEntities", tileTags);
        // HEAD supplies the magic and version in front of the root.
        Nbt.writeFile(file, HEAD, root);
    }
}
