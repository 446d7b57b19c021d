/*
 * Tests how the app edits the game's files under external storage. A level.dat built byte by byte
 * is read, rewritten unchanged, edited before a launch and renamed, and a cut or empty one must
 * fail to load. The file also covers a generated random world, a mod script whose hook follows its
 * enabled flag, and a server-list line that is added and then removed. Each file is written to
 * disk first, then read back through the app's own classes and checked byte by byte or tag by tag.
 */
package com.dramevo.minecraft;

import android.os.Environment;

import com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.SeedLevelManager;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

import com.mojang.minecraftpe.MainActivity;

import net.zhuoweizhang.mcpelauncher.ScriptManager;
import net.zhuoweizhang.mcpelauncher.Utils;
import net.zhuoweizhang.mcpelauncher.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game's files as the app edits them: worlds (level.dat) and the server list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameEditorTest {

    /**
     * Path under the external storage directory where the tests find the game's worlds, server
     * list and other files.
     */
    private static final String GAME_DIR = "games/com.mojang/";

    /**
     * Reads the stream to its end and closes it, so callers get every byte that was written.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Writes an NBT tag header: one type byte, then the name as a length-prefixed string; the
     * caller puts the payload on the returned buffer.
     */
    private static ByteBuffer tag(ByteBuffer b, int type, String name) {
        return text(b.put((byte) type), name);
    }

    /**
     * Puts a string as NBT stores it: a 2-byte length in the buffer's byte order, counting UTF-8
     * bytes rather than characters, then those bytes.
     */
    private static ByteBuffer text(ByteBuffer b, String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        return b.putShort((short) utf8.length).put(utf8);
    }

    /** A level.dat written by hand: storage version, length, then the tags as little-endian NBT. */
    private static byte[] fixture() {
        // The buffer is little-endian, so every length and number in the file is too; 512 bytes
        // leaves room for all the tags below.
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        // Storage version 4, then a zero placeholder for the payload length, which is patched once
        // all tags are written.
        b.putInt(4).putInt(0);
        // Unnamed root compound (type 10); everything up to the final end byte sits inside it.
        tag(b, 10, "");
        tag(b, 3, "GameType").putInt(1);
        tag(b, 4, "LastPlayed").putLong(1450000000L);
        text(tag(b, 8, "LevelName"), "Fixture World");
        tag(b, 3, "LimitedWorldOriginX").putInt(0);
        tag(b, 3, "LimitedWorldOriginY").putInt(64);
        tag(b, 3, "LimitedWorldOriginZ").putInt(0);
        // Nested compound; the zero byte put after Health is its end tag, so RandomSeed and the
        // tags after it belong to the root again.
        tag(b, 10, "Player");
        // List (type 9) of 3 floats (element type 5): the player's x, y and z, where z is the -4.5
        // checked later.
        tag(b, 9, "Pos").put((byte) 5).putInt(3).putFloat(12.5f).putFloat(71f).putFloat(-4.5f);
        tag(b, 2, "Health").putShort((short) 20).put((byte) 0);
        tag(b, 4, "RandomSeed").putLong(-123456789L);
        tag(b, 3, "SpawnX").putInt(12);
        tag(b, 3, "SpawnY").putInt(70);
        tag(b, 3, "SpawnZ").putInt(-5);
        tag(b, 1, "spawnMobs").put((byte) 1);
        tag(b, 6, "rainLevel").putDouble(0.25);
        // Byte array (type 7) and int array (type 11): a 4-byte count, then the elements.
        tag(b, 7, "blob").putInt(3).put(new byte[]{1, 2, 3});
        tag(b, 11, "ints").putInt(2).putInt(7).putInt(-7);
        // An empty list with element type 0 and length 0, then the final zero byte that ends the
        // root compound.
        tag(b, 9, "empty").put((byte) 0).putInt(0).put((byte) 0);
        // The length at offset 4 gets the byte count after the 8-byte header; a final position of
        // 300 would write 292.
        b.putInt(4, b.position() - 8);
        // Trims the buffer to the bytes written, so the fixture carries no trailing zeros from the
        // 512-byte allocation.
        return Arrays.copyOf(b.array(), b.position());
    }

    /**
     * Writes the bytes as level.dat in a new world folder and returns the folder, whose path
     * MapItem takes.
     */
    private static File world(String folder, byte[] levelDat) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), GAME_DIR + "minecraftWorlds/" + folder);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "level.dat"));
        out.write(levelDat);
        out.close();
        return dir;
    }

    /**
     * Reads a file under the game folder as UTF-8 text.
     */
    private static String file(String name) throws IOException {
        return new String(read(new FileInputStream(new File(Environment.getExternalStorageDirectory(), GAME_DIR + name))), "UTF-8");
    }

    @Test
    public void worldIsReadChangedAndWrittenBack() throws Exception {
        File dir = world("castle", fixture());
        File levelDat = new File(dir, "level.dat");

        // read and written unchanged, the file stays byte for byte the same
        File copy = new File(dir, "copy.dat");
        // A read and write with no change must reproduce every tag type, the tag order and both
        // header fields exactly.
        LevelDataConverter.write(LevelDataConverter.read(levelDat), copy);
        assertArrayEquals(fixture(), read(new FileInputStream(copy)));

        // before a launch: the world is made the newest and its origin moved onto the spawn
        MapItem item = new MapItem(dir.getPath());
        assertTrue(item.load());
        assertEquals("Fixture World", item.getName());
        assertEquals("castle", item.getFileName());
        // In seconds, the unit of the fixture's LastPlayed; taken before the edits, so the new
        // LastPlayed must be at least this.
        long before = System.currentTimeMillis() / 1000;
        item.SetMapInFirst();
        item.RepairMap();
        // a backup renames the copy it makes
        Level level = LevelDataConverter.read(levelDat);
        level.setLevelName("Castle backup");
        // Written through the converter rather than MapItem, so the checks below also show that
        // the earlier edits survive a second write.
        LevelDataConverter.write(level, levelDat);

        Level again = LevelDataConverter.read(levelDat);
        assertEquals("Castle backup", again.getLevelName());
        assertTrue((Long) again.getTags().get("LastPlayed") >= before);
        // The origin now equals the fixture's spawn (12, 70, -5), where it had been (0, 64, 0).
        assertEquals(Arrays.asList(12, 70, -5), Arrays.asList(again.getLimitedWorldOriginX(), again.getLimitedWorldOriginY(), again.getLimitedWorldOriginZ()));
        // Tags that no step touched keep their values, such as the negative seed and the player's
        // float position.
        assertEquals(-123456789L, again.getTags().get("RandomSeed"));
        assertEquals(-4.5f, again.getPlayer().getLocation().z, 0f);
        byte[] bytes = read(new FileInputStream(levelDat));
        // The header is rewritten too: the version stays 4 and the length equals the file size
        // minus the 8 header bytes.
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(4, header.getInt());
        assertEquals(bytes.length - 8, header.getInt());
    }

    @Test
    public void brokenLevelDatIsNotLoaded() throws Exception {
        // 100 bytes keep the header, whose length still counts the full payload, but end the tags
        // midway; load must report false.
        byte[] cut = Arrays.copyOf(fixture(), 100);
        assertFalse(new MapItem(world("cut", cut).getPath()).load());
        // A zero-length level.dat does not even have a header.
        assertFalse(new MapItem(world("empty", new byte[0]).getPath()).load());
    }

    @Test
    public void randomWorldIsMadeWhenThereIsNone() throws Exception {
        SeedLevelManager.randomMap();
        MapItem made = new MapItem(new File(Environment.getExternalStorageDirectory(), GAME_DIR + "minecraftWorlds/RandomWorld").getPath());
        assertTrue(made.load());
        assertEquals("Random World", made.getName());
        // The name file and level.dat's LevelName must agree.
        assertEquals("Random World", file("minecraftWorlds/RandomWorld/levelname.txt"));
    }

    @Test
    public void enabledScriptHearsTheGameUntilDisabled() throws Exception {
        // Only created, not started, which is enough for getDir to give the folder the script is
        // written into.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).create().get();
        FileOutputStream out = new FileOutputStream(new File(game.getDir("modscripts", 0), "clock.js"));
        // The hook sets the game time to 100 times its argument, so a callback of 7 reads back as
        // 700.
        out.write("function entityAddedHook(e) { net.zhuoweizhang.mcpelauncher.ScriptManager.nativeSetTime(e * 100); }".getBytes("UTF-8"));
        out.close();

        ScriptManagerExt.setEnabled("clock.js", true);
        ScriptManagerExt.entityAddedCallback(7);
        assertEquals(700, ScriptManager.nativeGetTime());
        Utils.setupContext(game);
        assertTrue(t.b().contains("clock.js"));

        ScriptManagerExt.setEnabled("clock.js", false);
        // If the script were still enabled this would set the time to 800; it must stay 700.
        ScriptManagerExt.entityAddedCallback(8);
        assertEquals(700, ScriptManager.nativeGetTime());
        assertFalse(t.b().contains("clock.js"));
    }

    @Test
    public void roomIsAddedToAndRemovedFromTheServerList() throws Exception {
        File list = new File(Environment.getExternalStorageDirectory(), GAME_DIR + "minecraftpe/external_servers.txt");
        list.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(list);
        // One existing entry, as id:name:address:port:time.
        out.write("3:Friends:play.example.org:19132:1450000000\n".getBytes("UTF-8"));
        out.close();

        // Both rooms use the same address and port, so the second replaces the first: the list
        // ends with two lines, the second numbered 4 after the existing 3.
        ServerManager.AddServer("§a[Mine] Room", "127.0.0.1", "19132");
        ServerManager.AddServer("§a[Mine] Room two", "127.0.0.1", "19132");
        String[] lines = file("minecraftpe/external_servers.txt").split("\n");
        assertEquals(2, lines.length);
        assertEquals("3:Friends:play.example.org:19132:1450000000", lines[0]);
        assertTrue(lines[1].startsWith("4:§a[Mine] Room two:127.0.0.1:19132:"));

        // Deleting by address and port removes the room's line and keeps the other entry with its
        // newline.
        ServerManager.DeleteServer("127.0.0.1", "19132");
        assertEquals("3:Friends:play.example.org:19132:1450000000\n", file("minecraftpe/external_servers.txt"));
    }
}
