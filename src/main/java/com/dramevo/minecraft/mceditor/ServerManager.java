package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's list of external servers, one "index:name:address:port:time" line each (time in
 * seconds), which the game shows on its play screen.
 */
public class ServerManager {
    private static final String SERVER_FILE = "games/com.mojang/minecraftpe/external_servers.txt";

    /** Adds the server at the end, in place of an entry with the same address and port. */
    public static void AddServer(String name, String ip, String port) {
        // Any entry with the same address and port is dropped first, so adding a server again
        // moves it to the end with a new time.
        List<String> lines = readOthers(ip, port);
        int index = 0;
        for (String line : lines) {
            try {
                // The new index is one more than the highest kept: indexes 1 and 4 give 5, and an
                // empty list gives 1.
                index = Math.max(index, Integer.parseInt(line.substring(0, line.indexOf(':'))));
            } catch (RuntimeException e) {
                // a line without a number keeps its place and gives none
            }
        }
        lines.add((index + 1) + ":" + name + ":" + ip + ":" + port + ":" + System.currentTimeMillis() / 1000);
        write(lines);
    }

    public static void DeleteServer(String ip, String port) {
        write(readOthers(ip, port));
    }

    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), SERVER_FILE);
    }

    /** The lines of the list, less those for ip:port (name and index may be anything). */
    private static List<String> readOthers(String ip, String port) {
        List<String> lines = new ArrayList<String>();
        // With no file yet, there are no servers.
        if (!file().isFile()) {
            return lines;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file()), "UTF-8"));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.split(":");
                    // Address and port are counted from the end, so a name holding ':' still
                    // matches. "2:My:Server:host:19132:0" splits into six parts, with host third
                    // from last.
                    boolean same = parts.length >= 5 && parts[parts.length - 3].equals(ip) && parts[parts.length - 2].equals(port);
                    // Blank lines are dropped.
                    if (!same && line.length() > 0) {
                        lines.add(line);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    private static void write(List<String> lines) {
        // The whole file is rewritten from the list each time.
        file().getParentFile().mkdirs();
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file()), "UTF-8");
            try {
                for (String line : lines) {
                    out.write(line + "\n");
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
