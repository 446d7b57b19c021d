package com.dramevo.minecraft.launcher.mcjavascript;

import org.mozilla.javascript.Scriptable;

/**
 * One loaded script: the name it was enabled under and the scope its top level ran in.
 */
public class ScriptState {
    public final String name;
    /**
     * The global scope made for this script alone; its hook functions are looked up here.
     */
    public final Scriptable scope;

    public ScriptState(String name, Scriptable scope) {
        this.name = name;
        this.scope = scope;
    }
}
