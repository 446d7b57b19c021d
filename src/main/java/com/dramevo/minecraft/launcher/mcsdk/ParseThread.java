/*
 * Compiles JavaScript read from a Reader on whatever thread runs it, then hands the compiled
 * script to the version-specific ScriptManagerExt chosen by SDKManager's isV1 and isV2 flags. Any
 * exception is printed and kept in the public error field, which a caller can inspect once the run
 * has finished.
 */
package com.dramevo.minecraft.launcher.mcsdk;

import com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt;

import java.io.Reader;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public class ParseThread implements Runnable {
    public Exception error = null;
    private Reader in;
    private String sourceName;
    public ParseThread(Reader reader, String sourceName) {
        this.in = reader;
        this.sourceName = sourceName;
    }

    @Override
    public void run() {
        try {
            // Context.enter ties a Rhino context to the current thread, and setupContext
            // configures it before compiling.
            Context ctx = Context.enter();
            ScriptManager.setupContext(ctx);
            if (SDKManager.isV1){
                // Compilation starts counting source lines at 0 and passes no security domain.
                Script script = ctx.compileReader(this.in, this.sourceName, 0, null);
                ScriptManagerExt.initJustLoadedScript(ctx, script, this.sourceName);

            }
            else if (SDKManager.isV2){
                Script script = ctx.compileReader(this.in, this.sourceName, 0, null);
                com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.initJustLoadedScript(ctx, script, this.sourceName);
            }
            Context.exit();
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
    }
}
