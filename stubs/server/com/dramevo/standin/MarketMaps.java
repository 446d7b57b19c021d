package com.dramevo.standin;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The map market's downloads (/maps/<name>.zip): a zip holding one world folder named <name>
 * with a level.dat, written by the app's own LevelDataConverter, whose level name is <name> too.
 */
final class MarketMaps {

    static void register(StandInServer server) {
        server.route("GET", "/maps/{name}", r -> {
            String name = r.param("name");
            if (!name.endsWith(".zip")) {
                throw Reply.fail(404, "no map " + name);
            }
            return new Reply(200, "application/zip", worldZip(name.substring(0, name.length() - 4)));
        });
    }

    static byte[] worldZip(String world) throws Exception {
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("LevelName", world);
        tags.put("LastPlayed", 0L);
        File levelDat = File.createTempFile("level", ".dat");
        try {
            LevelDataConverter.write(new Level(3, tags), levelDat);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(world + "/level.dat"));
                zip.write(Files.readAllBytes(levelDat.toPath()));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } finally {
            levelDat.delete();
        }
    }
}
