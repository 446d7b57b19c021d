package com.dramevo.minecraft.launcher.mcsdk.v11;

import com.mojang.minecraftpe.MainActivity;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Script layer for games 0.11 to 0.13: as for 0.10, with long entity ids, entity UUIDs, texture
 * overrides and shapeless recipes.
 */
public class ScriptManagerExt extends com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt {

    /**
     * A long argument picks this overload, and an int one still picks the 0.10 hook; both call the
     * same script function.
     */
    public static void entityAddedCallback(long eid) {
        callScriptMethod(null, "entityAddedHook", new Object[]{eid});
    }

    public static void entityRemovedCallback(long eid) {
        callScriptMethod(null, "entityRemovedHook", new Object[]{eid});
    }

    /** A stable id for the entity, the same for the same entity id. */
    public static String getEntityUUID(long ent) {
        // A name-based (version 3) UUID of the id's decimal text, so the same id gives the same
        // UUID in every run.
        return UUID.nameUUIDFromBytes(Long.toString(ent).getBytes()).toString();
    }

    /** The script's [id, count, damage, ...] array as ints. */
    public static int[] expandShapelessRecipe(Scriptable items) {
        // Every element must be a number. A missing index gives Scriptable.NOT_FOUND, and the cast
        // then throws ClassCastException.
        int length = ((Number) ScriptableObject.getProperty(items, "length")).intValue();
        int[] out = new int[length];
        for (int i = 0; i < length; i++) {
            out[i] = ((Number) ScriptableObject.getProperty(items, i)).intValue();
        }
        return out;
    }

    /**
     * Puts the image file "to" in place of the game texture "from" in the texture overrides
     * folder; a null "to" removes the override.
     */
    public static void overrideTexture(String from, String to) {
        File target = new File(MainActivity.mInstance.getExternalFilesDir(null), "texture_overrides/" + from);
        // Deleting an override that does not exist does nothing.
        if (to == null) {
            target.delete();
            return;
        }
        // "from" may hold folders, such as "images/terrain.png", and they are made under
        // texture_overrides.
        target.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(to);
            OutputStream out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
