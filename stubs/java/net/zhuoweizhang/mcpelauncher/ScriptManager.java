package net.zhuoweizhang.mcpelauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt;
import com.mojang.minecraftpe.MainActivity;

import org.mozilla.javascript.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game launcher's script manager and its native bridge into the running game (a
 * host program, not rebuilt here). The natives work on a small game state kept in memory: the
 * entities with their position and velocity (the player is one of them), game type, clock,
 * health, field of view and the 36 inventory slots, so that what a caller sets is what it reads
 * back.
 */
public class ScriptManager {
    private static final String TAG = "ScriptManager";
    private static final long PLAYER = 1;
    // x, y, z, then the velocity on the same axes; a player standing on the ground has the game's
    // resting fall speed
    private static final Map<Long, float[]> entities = new HashMap<Long, float[]>();
    private static long nextEntity = PLAYER + 1;
    private static int gameType;
    private static long time;
    private static int health = 20;
    private static boolean canFly;
    private static boolean flying;
    private static float fov = 70F;
    // id, data, count per slot
    private static final int[][] slots = new int[36][3];

    static {
        entities.put(PLAYER, new float[]{0F, 64F, 0F, 0F, -0.0784F, 0F});
    }

    /** The texture ids and files a script asks for, one per block face and data value. */
    public static class c {
        public int[] a;
        public String[] b;
    }

    public static void setupContext(Context ctx) {
        // Android cannot load classes generated at run time, so scripts run interpreted.
        ctx.setOptimizationLevel(-1);
    }

    public static void callScriptMethod(String scriptName, String method, Object[] args) {
        ScriptManagerExt.callScriptMethod(scriptName, method, args);
    }

    /** Writes the game window to Pictures/&lt;name&gt;-&lt;time&gt;.png on external storage. */
    public static void takeScreenshot(String name) {
        MainActivity game = MainActivity.currentMainActivity.get();
        if (game != null) {
            saveScreenshot(game, name + "-" + System.currentTimeMillis());
        }
    }

    /** The activity's window as Pictures/&lt;name&gt;.png on external storage, or null on failure. */
    static File saveScreenshot(Activity activity, String name) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + ".png");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "screenshot failed", e);
            return null;
        }
    }

    private static float[] entity(long ent) {
        float[] e = entities.get(ent);
        return e != null ? e : new float[6];
    }

    public static long nativeGetPlayerEnt() {
        return PLAYER;
    }

    public static float nativeGetEntityVel(long ent, int axis) {
        return entity(ent)[3 + axis];
    }

    public static float nativeGetEntityVel(int ent, int axis) {
        return nativeGetEntityVel((long) ent, axis);
    }

    public static void nativeSetVel(long ent, float vel, int axis) {
        entity(ent)[3 + axis] = vel;
    }

    public static void nativeSetVel(int ent, float vel, int axis) {
        nativeSetVel((long) ent, vel, axis);
    }

    public static void nativeSetPosition(long ent, float x, float y, float z) {
        float[] e = entity(ent);
        e[0] = x;
        e[1] = y;
        e[2] = z;
    }

    public static void nativeSetPosition(int ent, float x, float y, float z) {
        nativeSetPosition((long) ent, x, y, z);
    }

    public static float nativeGetPlayerLoc(int axis) {
        return entity(PLAYER)[axis];
    }

    public static void nativePlayerSetCanFly(boolean can) {
        canFly = can;
    }

    public static void nativePlayerSetFlying(boolean fly) {
        flying = canFly && fly;
    }

    public static void nativeHurtTo(int to) {
        health = to;
    }

    /**
     * Only logged here, while the game shows the tip on screen.
     */
    public static void nativeShowTipMessage(String msg) {
        Log.i(TAG, "tip: " + msg);
    }

    /**
     * typeId and skin are ignored here, while the game spawns that mob type with that skin.
     */
    public static long nativeSpawnEntity(float x, float y, float z, int typeId, String skin) {
        long id = nextEntity++;
        entities.put(id, new float[]{x, y, z, 0F, 0F, 0F});
        return id;
    }

    public static int nativeGetGameType() {
        return gameType;
    }

    public static void nativeSetGameType(int type) {
        gameType = type;
    }

    public static long nativeGetTime() {
        return time;
    }

    public static void nativeSetTime(long t) {
        time = t;
    }

    public static void nativeSetFov(float degrees, boolean override) {
        fov = override ? degrees : 70F;
    }

    /** Stacks onto a slot with the same item (up to 64), else fills the first empty inventory slot. */
    public static void nativeAddItemInventory(int id, int count, int dmg) {
        for (int pass = 0; pass < 2 && count > 0; pass++) {
            for (int i = 9; i < slots.length && count > 0; i++) {
                int[] s = slots[i];
                boolean fits = pass == 0 ? s[2] > 0 && s[0] == id && s[1] == dmg : s[2] == 0;
                if (fits) {
                    int n = Math.min(count, 64 - s[2]);
                    s[0] = id;
                    s[1] = dmg;
                    s[2] += n;
                    count -= n;
                }
            }
        }
    }

    public static void nativeClearSlotInventory(int slot) {
        slots[slot] = new int[3];
    }

    public static int nativeGetSlotInventory(int slot, int what) {
        return slots[slot][what];
    }
}
