package com.sandboxol.mctool.natives;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

/**
 * Stand-in for the native patch library that sets the running game's clock. The game is a host
 * program, so the time goes to the stand-in game state in ScriptManager.
 */
public class McPatch {

    public static void setTime(int time) {
        ScriptManager.nativeSetTime(time);
    }
}
