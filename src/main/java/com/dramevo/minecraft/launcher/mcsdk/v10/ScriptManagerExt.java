/*
 * Loading a script runs from a File through a Reader into one Rhino Context: the source is
 * compiled, and initJustLoadedScript gives it a new scope, swaps out any script of the same name
 * and runs its top level. setEnabled ties that loading and unloading to the enabled-name set and
 * saves the set each time. Hooks go through callScriptMethod, which copies the loaded list under
 * its lock and calls into each copy outside it. loadEnabledScriptsNames has to fill the set before
 * loadEnabledScripts reads it, and the directory and save helpers need MainActivity.mInstance to
 * be set.
 */
package com.dramevo.minecraft.launcher.mcsdk.v10;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dramevo.minecraft.launcher.mcjavascript.ScriptState;
import com.mojang.minecraftpe.MainActivity;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Script layer for game 0.10 (int entity ids). Scripts live in the game's "modscripts" folder; the
 * names of the enabled ones are kept ';'-separated under "enabledScripts" in the default
 * preferences, where the launcher reads them. Each loaded script runs in a scope of its own, and
 * the game's events reach it through its hook functions.
 */
public class ScriptManagerExt {
    private static final String TAG = "ScriptManagerExt";
    private static final String ENABLED_SCRIPTS = "enabledScripts";
    /**
     * Loaded scripts in load order; every change made here holds this list's monitor, and
     * callScriptMethod copies it under the same lock.
     */
    private static final List<ScriptState> scripts = new ArrayList<ScriptState>();
    /**
     * loadEnabledScriptsNames and saveEnabledScripts(Set) replace this set outright, while
     * setEnabled adds and removes names in place.
     */
    private static Set<String> enabledScripts = new HashSet<String>();

    /**
     * initStandardObjects gives each script its own globals. The state is listed before exec, so a
     * script whose top level throws stays loaded, and any function it defined before the throw can
     * still get hooks.
     */
    public static void initJustLoadedScript(Context ctx, Script script, String sourceName) {
        ScriptState state = new ScriptState(sourceName, ctx.initStandardObjects());
        synchronized (scripts) {
            // removeScript takes no lock itself, so it runs inside this block; removing first
            // means a reload replaces the old scope instead of adding a second entry.
            removeScript(sourceName);
            scripts.add(state);
        }
        try {
            // Runtime errors are only logged, so the loadScript methods return normally when a
            // script's top level fails.
            script.exec(ctx, state.scope);
        } catch (Exception e) {
            reportScriptError(state, e);
        }
    }

    public static void loadScript(File file) throws IOException {
        // The bare file name is the key that setEnabled, removeScript and the saved preference all
        // use.
        loadScript(file, file.getName());
    }

    private static void loadScript(File file, String name) throws IOException {
        // The finally block closes the reader even when compiling fails.
        Reader in = new FileReader(file);
        try {
            loadScript(in, name);
        } finally {
            in.close();
        }
    }

    public static void loadScript(Reader in, String sourceName) throws IOException {
        // Every Context.enter is paired with the Context.exit in finally; the context is set up
        // before compileReader, which numbers source lines from 0.
        Context ctx = Context.enter();
        try {
            ScriptManager.setupContext(ctx);
            initJustLoadedScript(ctx, ctx.compileReader(in, sourceName, 0, null), sourceName);
        } catch (RhinoException e) {
            // exec errors are caught in initJustLoadedScript, so only compile errors such as bad
            // syntax reach here and become an IOException.
            throw new IOException(e);
        } finally {
            Context.exit();
        }
    }

    private static File scriptsDir() {
        // getDir creates the private folder when it does not exist yet.
        return MainActivity.mInstance.getDir("modscripts", android.content.Context.MODE_PRIVATE);
    }

    public static void setEnabled(String name, boolean enabled) throws IOException {
        // The script loads before its name is added, so a missing or broken file throws here and
        // the name is neither added nor saved.
        if (enabled) {
            loadScript(new File(scriptsDir(), name), name);
            enabledScripts.add(name);
        } else {
            enabledScripts.remove(name);
            synchronized (scripts) {
                removeScript(name);
            }
        }
        // Both branches end by saving the whole set.
        saveEnabledScripts();
    }

    private static void removeScript(String name) {
        // Walks backwards so that removing index i does not shift entries it has not checked yet;
        // every entry with the name is removed.
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i).name.equals(name)) {
                scripts.remove(i);
            }
        }
    }

    public static void loadEnabledScriptsNames(android.content.Context context) {
        String names = PreferenceManager.getDefaultSharedPreferences(context).getString(ENABLED_SCRIPTS, "");
        enabledScripts = new HashSet<String>(Arrays.asList(names.split(";")));
        // "a.js;b.js" gives {"a.js", "b.js"}, but an empty preference splits into [""], and that
        // empty name is removed here.
        enabledScripts.remove("");
    }

    public static void loadEnabledScripts() throws IOException {
        // The first file that fails throws out of the loop, so the names after it are not loaded.
        for (String name : enabledScripts) {
            loadScript(new File(scriptsDir(), name), name);
        }
    }

    public static void saveEnabledScripts() {
        // apply() writes the preference in the background; HashSet order makes the order of the
        // names arbitrary.
        PreferenceManager.getDefaultSharedPreferences(MainActivity.mInstance).edit()
                .putString(ENABLED_SCRIPTS, TextUtils.join(";", enabledScripts)).apply();
    }

    public static void saveEnabledScripts(Set<String> names) {
        // The copy keeps later changes to the caller's set out of this one.
        enabledScripts = new HashSet<String>(names);
        saveEnabledScripts();
    }

    /**
     * Calls method in the named script, or in every loaded script when scriptName is null. A
     * script without that function is skipped.
     */
    public static void callScriptMethod(String scriptName, String method, Object[] args) {
        List<ScriptState> targets;
        synchronized (scripts) {
            // The hooks run on a snapshot without holding the lock, so a hook that enables or
            // disables a script does not change this loop.
            targets = new ArrayList<ScriptState>(scripts);
        }
        // One Context serves every call in the loop.
        Context ctx = Context.enter();
        try {
            ScriptManager.setupContext(ctx);
            for (ScriptState state : targets) {
                if (scriptName != null && !scriptName.equals(state.name)) {
                    continue;
                }
                // A missing name gives Scriptable.NOT_FOUND, and a non-function value is skipped
                // the same way.
                Object fn = ScriptableObject.getProperty(state.scope, method);
                if (fn instanceof Function) {
                    try {
                        ((Function) fn).call(ctx, state.scope, state.scope, args);
                    } catch (Exception e) {
                        // A failing hook is logged and the rest of the scripts still get the call.
                        reportScriptError(state, e);
                    }
                }
            }
        } finally {
            Context.exit();
        }
    }

    public static void entityAddedCallback(int eid) {
        // eid is boxed as an Integer for the script.
        callScriptMethod(null, "entityAddedHook", new Object[]{eid});
    }

    public static void entityRemovedCallback(int eid) {
        callScriptMethod(null, "entityRemovedHook", new Object[]{eid});
    }

    public static void reportScriptError(ScriptState script, Throwable e) {
        Log.e(TAG, "Error in script " + script.name, e);
    }

    /** One line "prefix.name(type, ...);" for each public static method of clz, by name. */
    public static void appendApiMethods(StringBuilder out, Class clz, String prefix) {
        // getDeclaredMethods includes only methods declared in clz itself, none it inherits.
        Method[] methods = clz.getDeclaredMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (Method m : methods) {
            int mod = m.getModifiers();
            // Only public static methods are listed.
            if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod)) {
                continue;
            }
            if (prefix != null) {
                out.append(prefix).append('.');
            }
            out.append(m.getName()).append('(');
            Class<?>[] params = m.getParameterTypes();
            for (int i = 0; i < params.length; i++) {
                // A method foo(int, String) with prefix "P" gives "P.foo(int, String);".
                out.append(i > 0 ? ", " : "").append(params[i].getSimpleName());
            }
            out.append(");\n");
        }
    }

    /** The game calls that scripts reach through the launcher. */
    public static String getAllApiMethodsDescriptions() {
        StringBuilder out = new StringBuilder();
        // The prefix is the full class name with its package.
        appendApiMethods(out, ScriptManager.class, ScriptManager.class.getName());
        return out.toString();
    }
}
