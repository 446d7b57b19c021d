package com.dramevo.minecraft.mcfloat;

/**
 * What the floating window's parts share while a game runs: the open window and the screen
 * density its sizes are measured in.
 */
public class FloatWindowState {
    private static FloatWindow window;
    /**
     * 1 until a window sets the real screen density.
     */
    private static float density = 1F;

    public static FloatWindow getWindow() {
        return window;
    }

    public static float getDensity() {
        return density;
    }

    static void setWindow(FloatWindow floatWindow, float screenDensity) {
        window = floatWindow;
        density = screenDensity;
    }

    /**
     * A saved location as "x:y:z", the form WorldMapHelper splits when it teleports.
     */
    public static String formatCoords(float x, float y, float z) {
        // Uses float toString, for example (1.5, 64, -3.25) gives "1.5:64.0:-3.25".
        return x + ":" + y + ":" + z;
    }
}
