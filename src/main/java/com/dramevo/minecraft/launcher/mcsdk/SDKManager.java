package com.dramevo.minecraft.launcher.mcsdk;

import android.content.Context;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcjavascript.ScriptState;
import com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.FloatPrefs;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Set;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class SDKManager {

    /**
     * After init exactly one flag is true; until init runs, these defaults send the routing
     * methods to the v10 implementation.
     */
    public static boolean isV1 = true;
    public static boolean isV2 = false;
    /**
     * McVersion reporting 1.1, 1.2 or 1.3 selects the v11 implementation, and every other version
     * selects v10.
     */
    public static void init(){
        if (McVersion.isV11() || McVersion.isV12() || McVersion.isV13()) {
            isV1 = false;
            isV2 = true;
        }
        else {
            isV1 = true;
            isV2 = false;
        }
    }

    /**
     * Only V1 appends anything; under V2 the out builder is left unchanged.
     */
    public static void appendApiMethods(StringBuilder out, Class clz, String prefix) {
        if (isV1){
            ScriptManagerExt.appendApiMethods(out, clz, prefix);
        }
    }

    /**
     * The script method is called with an empty argument array.
     */
    public static void callScriptMethod(String scriptName, String method) {
       ScriptManager.callScriptMethod(scriptName, method, new Object[0]);
    }

    /**
     * Delegates to the no-argument v10 saveEnabledScripts regardless of the version flags.
     */
    public static void clearAllEnableScripts() {
                ScriptManagerExt.saveEnabledScripts();
    }

    /**
     * The int overloads always go to v10 and the long overloads always go to v11, so the caller's
     * id type picks the implementation.
     */
    public static void entityAddedCallback(int eid) {
            ScriptManagerExt.entityAddedCallback(eid);
    }

    public static void entityAddedCallback(long eid) {
        com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.entityAddedCallback(eid);

    }

    public static void entityRemovedCallback(int eid) {
            ScriptManagerExt.entityRemovedCallback(eid);
    }

    public static void entityRemovedCallback(long eid) {
        com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.entityRemovedCallback(eid);
    }

    /**
     * Always returns 16 colors: slot i takes the script's i-th value while i is below the array
     * length, and the first value otherwise. For example, [0xff0000, 0x00ff00] fills slots 0 and
     * 1, then repeats 0xff0000 through slot 15. Values are read as long and narrowed to int, so
     * 0xFFFFFFFF becomes -1.
     */
    public static int[] expandColorsArray(Scriptable _colors) {
        int incolorLength = ((Number) ScriptableObject.getProperty(_colors, "length")).intValue();
        int[] colors1 = new int[16];
        for (int i = 0; i < colors1.length; i++) {
            if (i < incolorLength)
                colors1[i] = (int)((Number) ScriptableObject.getProperty(_colors, i)).longValue();
            else
                colors1[i] = (int)((Number) ScriptableObject.getProperty(_colors, 0)).longValue();
        }
        return colors1;
    }

    public static int[] expandShapelessRecipe(Scriptable _items) {
        return com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.expandShapelessRecipe(_items);
    }

    /**
     * Fills 96 file/id slots. A plain string sets every file name and leaves every id at 0. A one-
     * or two-element array starting with a string does the same, with the second element used as
     * the id for all slots. Any other array is read as [file, id] pairs.
     */
    public static ScriptManager.c expandTexturesArray(Object _textures) {
        int[] tid = new int[96];
        String[] tfile = new String[96];
        ScriptManager.c retval = new ScriptManager.c();
        retval.a = tid;
        retval.b = tfile;
        if(_textures instanceof String) {
            Arrays.fill(tfile, (String) _textures);
        } else {
            Scriptable textures = (Scriptable) _textures;
            int texturesLength = ((Number) ScriptableObject.getProperty(textures, "length")).intValue();
            int rep = 1;
            // When the length divides by 6, slots past the end repeat the pairs in cycles of six,
            // so with 12 pairs slot 50 uses pair 50 % 6 = 2; otherwise every missing slot copies
            // pair 0.
            if(texturesLength % 6 == 0) rep = 6; //6 directions
            Object sample = ScriptableObject.getProperty(textures, 0);
            if((texturesLength == 1 || texturesLength == 2) && (sample instanceof String)) {
                Arrays.fill(tfile, (String) sample);
                if(texturesLength == 2) {
                    Arrays.fill(tid, ((Number) ScriptableObject.getProperty(textures, 1)).intValue());
                }
            } else {
                for(int i = 0; i < tid.length; i++) {
                    Scriptable t;
                    if(i < texturesLength) {
                        t = (Scriptable) ScriptableObject.getProperty(textures, i);
                    } else {
                        t = (Scriptable) ScriptableObject.getProperty(textures, i % rep);
                    }
                    String file = (String) ScriptableObject.getProperty(t, 0);
                    int id = ((Number) ScriptableObject.getProperty(t, 1)).intValue();
                    tfile[i] = file;
                    tid[i] = id;
                }
            }
        }
        return retval;
    }

    /**
     * Returns an empty string when neither version flag is set.
     */
    public static String getAllApiMethodsDescriptions() {
        String content ="";
        if (isV1){
            content = ScriptManagerExt.getAllApiMethodsDescriptions();
        }
        else if(isV2){
            content = com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.getAllApiMethodsDescriptions();
        }
        return content;
    }

    /**
     * Converts a script entity handle to a long: a wrapped Java object must unwrap to a Long, a
     * number is truncated by longValue, undefined maps to 0, and any other value throws a
     * RuntimeException naming the value and its class.
     */
    public static long getEntityId(Object _ent) {
        long retval;
        if(_ent instanceof NativeJavaObject) {
            NativeJavaObject no = (NativeJavaObject) _ent;
            retval = (Long) no.unwrap();
        } else if(_ent instanceof Number) {
            retval = ((Number) _ent).longValue();
        } else if(_ent instanceof Undefined) {
            retval = 0;
        } else {
            throw new RuntimeException("Not an entity: " + _ent + " (" + _ent.getClass().toString() + ")");
        }
        return retval;
    }

    public static String getEntityUUID(long _ent) {
        return com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.getEntityUUID(_ent);
    }

    /**
     * This and the other routers that check both flags make no call when neither flag is set.
     */
    public static void loadEnabledScripts() throws IOException {
        if (isV1)
            ScriptManagerExt.loadEnabledScripts();
        else if (isV2)
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadEnabledScripts();
    }

    public static void loadEnabledScriptsNames(Context contex) {
        if (isV1)
            ScriptManagerExt.loadEnabledScriptsNames(contex);
        else if (isV2)
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadEnabledScriptsNames(contex);
    }

    /**
     * Does nothing.
     */
    public static void loadNativeModScripts() {}

    public static void loadScript(File script) throws IOException {
        if (isV1){
            ScriptManagerExt.loadScript(script);
        }
        else if (isV2){
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadScript(script);
        }
    }

    public static void loadScript(Reader reader, String name) throws IOException {
        if (isV1){
            ScriptManagerExt.loadScript(reader, name);
        }
        else if (isV2){
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadScript(reader, name);
        }
    }

    /**
     * Reads the player's vertical velocity (axis 1) and sets it to 0.45 only when it lies strictly
     * between -0.08 and -0.07. For example, -0.075 triggers a jump, while -0.5 (falling) does not.
     * Versions 1.1 to 1.3 pass the entity id as a long, and all others truncate it to int; the
     * check uses McVersion directly, not the isV2 flag.
     */
    public static void makePlayerJumping() {
                    Long ent = ScriptManager.nativeGetPlayerEnt();
                    float yvel;
                    if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()){
                        yvel = ScriptManager.nativeGetEntityVel(ent.longValue(), 1);
                    }
                    else{
                        yvel = ScriptManager.nativeGetEntityVel(ent.intValue(), 1);
                    }

                    //to jump iff "nearly" on ground
                    if(yvel < -0.07 && yvel > -0.08) {
                        if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()){
                            ScriptManager.nativeSetVel(ent.longValue(), 0.45f, 1);
                        }
                        else{
                            ScriptManager.nativeSetVel(ent.intValue(), 0.45f, 1);
                        }

                    }
    }

    /**
     * Always uses the v11 implementation, whatever the version flags say.
     */
    public static void overrideTexture(String from, String to) {
        com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.overrideTexture(from, to);
    }

    /**
     * Always reports through the v10 implementation.
     */
    public static void reportScriptError(ScriptState script, Throwable e) {
        ScriptManagerExt.reportScriptError(script, e);
    }

    public static void saveEnabledScripts() {
        if (isV1)
            ScriptManagerExt.saveEnabledScripts();
        else if (isV2){
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.saveEnabledScripts();
        }
    }


    public static void saveEnabledScripts(Set<String> names) {
        if (isV1)
            ScriptManagerExt.saveEnabledScripts(names);
        else if (isV2){
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.saveEnabledScripts(names);
        }
    }

    /**
     * Only the file name is passed on, so scripts are identified by name rather than by full path.
     */
    public static void setEnabled(File script, boolean enabled) throws IOException {
        setEnabled(script.getName(), enabled);
    }

    /**
     * Unlike the other routers, any state other than V1 goes to v11, including the case where both
     * flags are false.
     */
    public static void setEnabled(String script, boolean enabled) throws IOException {
        if (isV1)
            ScriptManagerExt.setEnabled(script, enabled);
        else
            com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.setEnabled(script, enabled);
    }

    /**
     * Setting both can-fly and flying means that enabling puts the player into flight at once and
     * disabling ends it.
     */
    public static void setPlayerFly(boolean canFly) {
        ScriptManager.nativePlayerSetCanFly(canFly);
        ScriptManager.nativePlayerSetFlying(canFly);
    }

    /**
     * Passes 60 to nativeHurtTo when enabling and 20 when disabling, then records the flag in
     * FloatPrefs under the current world's file name.
     */
    public static void setPlayerInvincible(boolean is) {
        if(is) {
            ScriptManager.nativeHurtTo(60);
        } else {
            ScriptManager.nativeHurtTo(20);
        }
        FloatPrefs.setInvincible(WorldMapHelper.getCurrentWorldFileName(), is);
    }

    /**
     * Calls the script's enable_script_func or disable_script_func with no arguments.
     */
    public static void setScriptEnableFunction(String script, boolean enabled) {
        if (enabled) {
            SDKManager.callScriptMethod(script, "enable_script_func");
        } else {
            SDKManager.callScriptMethod(script, "disable_script_func");
        }
    }
}
