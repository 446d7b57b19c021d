/*
 * Bridges the launcher UI and the running game for the currently selected world. It tracks which
 * world is current, both in static fields and in text files under games/com.mojang/data, and reads
 * that world's stored name back from InfoStore. It loads, copies and renames worlds through
 * level.dat, and saves named teleport points per world. sync() is the per-tick entry point. Each
 * call advances a shared counter, applies any pending teleport, delivers queued inventory items,
 * enforces invincibility and runs due jobs. The remaining methods forward game mode, time and
 * inventory-slot calls to ScriptManager's native functions.
 */
package com.dramevo.minecraft.mceditor;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.entity.Location;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.minecraft.mcfloat.FloatWindow;
import com.dramevo.minecraft.mcfloat.FloatWindowState;
import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.dramevo.minecraft.mcfloat.listener.FileSelectListener;
import com.dramevo.minecraft.mcfloat.listener.IntChangeListener;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import net.zhuoweizhang.mcpelauncher.ScreenshotHelper;
import net.zhuoweizhang.mcpelauncher.ScriptManager;

public class WorldMapHelper {

    /**
     * Used by syncItemInventory to look up the tip string, so setContext must run before any sync
     * that finds queued items in creative mode.
     */
    private static Context mContext;

    /**
     * Set only through setMapPath, which also writes the same value to currentGameFileName.txt.
     */
    private static String MAP_PATH;

    /**
     * Shared by every loadLevelData thread, so two loads never read level.dat at the same time.
     */
    static Object loadLock = new Object();

    /**
     * Replaced on the UI thread once loadLevelData finishes; it stays at its previous value until
     * then, or for good if the read fails.
     */
    public static Level level;

    //场景文件名
    public static String CURRENT_WORLD_NAME;

    /**
     * Created lazily by getLocation and shared by gotoLocation, which sets a destination, and
     * syncPlayerLocation, which consumes it.
     */
    private static Location location;

    /**
     * Refilled by UpdateBagListJob; 36 is only the initial capacity.
     */
    private static List<BagItem> bagItemList = new ArrayList<BagItem>(36);

    /**
     * Tick counter incremented once per sync call; BaseJob.isTrigger takes it modulo each job's
     * interval.
     */
    private static int time = 0;

    /**
     * Jobs checked on every sync by doSchedule.
     */
    private static List<BaseJob> jobs= new ArrayList<BaseJob>();


    public static final String TAG = "WORD_MAP_HELPER";


    /**
     * Keeps the in-memory path and the file copy in step; the file is deleted and rewritten on
     * every call.
     */
    public static void setMapPath(String path){
        MAP_PATH = path;
        setCurrentWorldFileNameToFile(path);
    }

    public static String getMapPath(){
        return MAP_PATH;
    }

    /**
     * Like setMapPath, but it writes the name to currentGameWorldName.txt as UTF-8.
     */
    public static void setWorldName(String name){
        CURRENT_WORLD_NAME = name;
        setCurrentWorldNameToFile(name);
    }

    public static void setContext(Context context){
        mContext = context;
    }

    /**
     * Both hooks do nothing when no float window is registered in FloatWindowState.
     */
    public static void onEnterWorldMap(){
        FloatWindow floatWindow = FloatWindowState.getWindow();
        if(floatWindow != null)  floatWindow.resume();
    }

    public static void onLeaveWorldMap(){
        FloatWindow floatWindow = FloatWindowState.getWindow();
        if(floatWindow != null)  floatWindow.pause();
    }

    /**
     * Never returns null: the first call creates a Location with no pending teleport.
     */
    public static Location getLocation() {
        if(location == null){
            location = new Location();
            location.setIsGoto(false);
        }
        return location;
    }

    /**
     * Returns at once; the read happens on a new thread and the result is handed over on the
     * activity's UI thread. The location argument is the world folder, not a player position.
     */
    public static void loadLevelData(final Activity activity, final LevelDataLoadListener listener, final String location){
        final File worldFolder = new File(location);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock covers only the read; the UI-thread hand-off is posted from inside
                    // it but runs after the lock is released.
                    synchronized (loadLock) {
                        System.out.println("Loading level data:" + activity + ":" + listener + ":" + location);
                        final Level level = LevelDataConverter.read(new File(worldFolder, "level.dat"));
                        // The listener is called only after the static level field has been set,
                        // so it can read WorldMapHelper.level directly.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WorldMapHelper.level = level;
                                listener.onLevelDataLoad();
                            }
                        });
                    }
                } catch (Exception e) {
                    // On a read failure the listener is never called and level keeps its old
                    // value.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs its file copy on the calling thread. It reports 1 through the callback on full success
     * and 0 in every other case. If activity is null, no result is reported at all.
     */
    public static void backupMap(Activity activity,String worldNewName, final IntChangeListener callback){
        String from = currentWorldFolder();
        File fromFile = new File(from);
        final String dest = WorldMapHelper.worldDir() + File.separator + worldNewName;
        if(fromFile.exists()){
            // Copies the whole current world folder to worldDir()/worldNewName, then renames the
            // copy in two places.
            if(MapManager.copy(currentWorldFolder(), dest)){
                try {
                    File toDir = new File(dest);

                    File levelNameFile = new File(toDir,"levelname.txt");
                    // The text name is overwritten only when the copied world already had
                    // levelname.txt; no new file is created.
                    if(levelNameFile.isFile() && levelNameFile.exists()){
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(levelNameFile,false);
                            fileOutputStream.write(worldNewName.getBytes());
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reads level.dat, sets the level name and writes it back, so the copy shows
                    // worldNewName in-game. Any exception here turns the result into 0 even though
                    // the folder was already copied.
                    File levelData = new File(toDir,"level.dat");
                    if(levelData.exists()){
                        Level level = LevelDataConverter.read(levelData);
                        level.setLevelName(worldNewName);
                        LevelDataConverter.write(level,new File(toDir,"level.dat"));
                    }

                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null){
                                    callback.onChanged(1);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null){
                                    callback.onChanged(0);
                                }
                            }
                        });
                    }
                }
            }else{
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                callback.onChanged(0);
                            }
                        }
                    });
                }
            }
        }else{
            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null){
                            callback.onChanged(0);
                        }
                    }
                });
            }
        }
    }
    /**
     * The listener is registered before the screenshot is triggered, so it is in place for the
     * capture tagged dramevo_backup.
     */
    public static void taskScreenshotForBackup(Activity activity,String baseFileName,FileSelectListener listener){
        ScreenshotHelper.setScreenshotCallback(listener);
        ScriptManager.takeScreenshot("dramevo_backup");
        ScreenshotHelper.a(activity,baseFileName);
    }

    /**
     * Resolved on each call from external storage; nothing is cached.
     */
    public static File worldDir(){
        File mcDir = Environment.getExternalStorageDirectory();
        return  new File(mcDir, "games/com.mojang/minecraftWorlds");
    }

    /**
     * Built from the fileName pref in InfoStore, not from MAP_PATH. A null pref gives null, and
     * callers must check for it.
     */
    public static String currentWorldFolder(){
        String mapPath = getCurrentWorldFileName();
        if(mapPath == null) return null;
        // With no world file name stored, this is the worlds folder itself.
        return worldDir().getAbsolutePath() + File.separator + mapPath;
    }

    public static String getCurrentWorldFileName(){
        return InfoStore.getInstance(App.getInstance()).getStringPref("fileName");
    }

    /** Null while no world has been picked for a room, so a backup has nothing to copy. */
    public static String getCurrentWorldName(){
        String name = InfoStore.getInstance(App.getInstance()).getStringPref("worldName");
        return name.length() == 0 ? null : name;
    }

    /**
     * Replaces the whole file: any old file is deleted first, then the content is written as
     * UTF-8. IO errors are only printed.
     */
    public static void resetFileContent(String filePath,String content) {
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            OutputStream out = new FileOutputStream(f);
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void takeScreenshot() {
        ScriptManager.takeScreenshot("dramevo.com");
    }

    /**
     * f.mkdir creates only the last folder, so this relies on games/com.mojang already existing.
     */
    private static void setCurrentWorldFileNameToFile(String fileName) {
        final String dirPath = "games/com.mojang/data";
        File mcDir = Environment.getExternalStorageDirectory();
        File f = new File(mcDir, dirPath);
        if (!f.exists()) {
            f.mkdir();
        }
        File filelist = new File(f,"currentGameFileName.txt");

        if (filelist.exists()) {
            filelist.delete();
        }
            try {
                filelist.createNewFile();
                // Encoded with the platform default charset, unlike the UTF-8 writer in
                // setCurrentWorldNameToFile.
                byte[] bs = fileName.getBytes();
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(filelist, false);
                    try {
                        outputStream.write(bs);
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
    }

    private static void setCurrentWorldNameToFile(String fileName) {
        final String dirPath = "games/com.mojang/data";
        File mcDir = Environment.getExternalStorageDirectory();
        File f = new File(mcDir, dirPath);
        if (!f.exists()) {
            f.mkdir();
        }
        File filelist = new File(f,"currentGameWorldName.txt");

        if (filelist.exists()) {
            filelist.delete();
        }
        try {
            filelist.createNewFile();
            OutputStream out = new FileOutputStream(filelist);
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            writer.write(fileName);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a fresh snapshot with cur_x, cur_y and cur_z taken from nativeGetPlayerLoc axes 0, 1
     * and 2. Destination fields and the shared location are untouched.
     */
    public static Location getCurLocation() {
        Location l = new Location();
        l.setCur_x(ScriptManager.nativeGetPlayerLoc(0));
        l.setCur_y(ScriptManager.nativeGetPlayerLoc(1));
        l.setCur_z(ScriptManager.nativeGetPlayerLoc(2));
        return l;
    }


    /**
     * Saves the coordinates under the location name, scoped to the current world's file name. The
     * same name in another world does not collide.
     */
    public static void setCurLocation(Location l,String locationName) {
        String locakey = FloatWindowState.formatCoords(l.getCur_x(), l.getCur_y(), l.getCur_z());
        FloatPrefs.putKeyedString(getCurrentWorldFileName(), locationName, locakey);
    }


    /**
     * Queues a teleport instead of moving the player: it fills the shared location's destination
     * and sets isGoto, and the next sync applies it. Unknown keys change nothing.
     */
    public static void gotoLocation(String key) {
        String value = FloatPrefs.getKeyedString(getCurrentWorldFileName(), key);
        if (value != null) {
            // The stored value is read as three colon-separated floats; for example, 12.5:70:-3
            // gives a destination of (12.5, 70, -3).
            String[] v = value.split(":");
            Location l = getLocation();
            l.setDest_x(Float.parseFloat(v[0]));
            l.setDest_y(Float.parseFloat(v[1]));
            l.setDest_z(Float.parseFloat(v[2]));
            l.setIsGoto(true);
        }
    }


    /**
     * Formats a saved point for display, for example 12.5:70:-3 becomes "X: 12.5, Y: 70, Z: -3". A
     * missing key returns null.
     */
    public static String getPrefLocaiton(String key) {
        String value = FloatPrefs.getKeyedString(getCurrentWorldFileName(), key);
        if (value == null) {
            return null;
        } else {
            String[] v = value.split(":");
            return "X: " + v[0] + ", Y: " + v[1] + ", Z: " + v[2];
        }
    }

    public static void schedule(){
    }
    /**
     * Bumping time first means the first sync runs jobs with time 1, so a job with interval 1
     * fires on every call. A job with interval 5 first fires on the fifth call.
     */
    public static void sync() {
        time++;
        syncPlayerLocation();
        syncItemInventory();
        syncPlayerHealth();
        doSchedule();
    }

    /**
     * Each job decides for itself through isTrigger; jobs run in list order on the calling thread.
     */
    private static void doSchedule(){
        for(BaseJob job:jobs){
            if(job.isTrigger()){
                job.execute();
            }
        }
    }
    /**
     * Refreshes bagItemList from slots 9 to 35 on its cycle, but only in game mode 0.
     */
    private static class UpdateBagListJob extends BaseJob{

        //runs every cycle sync ticks
        public UpdateBagListJob(int cycle) {
            super(cycle);
        }

        @Override
        public void execute() {
            // Cleared before refilling so items taken out of the slots do not linger in the list.
            bagItemList.clear();
            bagItemList.addAll(nativeGetBagItems());
        }

        @Override
        public boolean isTrigger() {
            //判断是否满足
            return super.isTrigger() && getGameMode() == 0;
        }
    }


    /**
     * Delivers items queued through addItenInventory. In game mode 1 the queue is dropped with a
     * tip message instead.
     */
    private static void syncItemInventory(){
        int len = ItemInventory.getCount();
        if(len > 0){
            if(getGameMode() ==1){
                ScriptManager.nativeShowTipMessage(mContext.getString(R.string.game_mode_not_add));
                ItemInventory.clearAllItems();
            }else {
                // The queue stays locked while it is read and reset, so items added during
                // delivery are not cleared unseen.
                ItemInventory.lock();
                for (int i = 0; i < len; i++) {
                    ItemInventory.Item item = ItemInventory.getItem(i);
                    // The flag is reset to 0 but does not change how the item is delivered.
                    if (item.flag == 1) {
                        item.flag = 0;
                    }

                    //0: entity
                    if (item.type == 0) {
                        // Type 0 spawns count separate entities at the player's current position,
                        // re-reading it for each spawn.
                        for (int j = 0; j < item.count; j++) {
                            ScriptManager.nativeSpawnEntity(ScriptManager.nativeGetPlayerLoc(0), ScriptManager.nativeGetPlayerLoc(1), ScriptManager.nativeGetPlayerLoc(2), item.id, null);
                        }
                    }

                    //1: block / item
                    if (item.type == 1) {
                        //TODO tool item?
                        ScriptManager.nativeAddItemInventory(item.id, item.count, item.dmg);

                    }
                }
                // Reset before unlock, so every item read in this pass is dropped from the queue.
                ItemInventory.resetCount();
                ItemInventory.unlock();
            }
        }
    }

    /**
     * Only queues the item with flag 1; the game receives it on the next sync outside mode 1. The
     * return value comes from ItemInventory.addItem.
     */
    public static boolean addItenInventory(int id,int count,int dmg,int type){
        return  ItemInventory.addItem(id,count,dmg,type,1);
    }

    /**
     * Runs on every sync while the current world's invincible pref is set, calling
     * nativeHurtTo(60) each time.
     */
    public static void syncPlayerHealth() {
        if (FloatPrefs.isInvincible(getCurrentWorldFileName())) {
            ScriptManager.nativeHurtTo(60);
        }
    }


    /**
     * Applies a teleport queued by gotoLocation at most once per request.
     */
    private static void syncPlayerLocation() {
        Location l = getLocation();
        if (l == null) return;
        if (l.isGoto()) {
            float dest_x = l.getDest_x();
            float dest_y = l.getDest_y();
            float dest_z = l.getDest_z();
            try {
                Long player = ScriptManager.nativeGetPlayerEnt();
                // The entity id is passed as a long for the versions McVersion reports as V11, V12
                // or V13, and cut to an int for all others.
                if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()) {
                    ScriptManager.nativeSetPosition(player.longValue(), dest_x, dest_y, dest_z);
                }else{
                    ScriptManager.nativeSetPosition(player.intValue(), dest_x, dest_y, dest_z);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so a failed teleport is not retried on later syncs.
                l.setIsGoto(false);
            }
        }

    }


    /**
     *
     * 游戏模式：0：生存模式 1：创造模式 2：冒险模式
     */
    public static int getGameMode(){
        // Returns -1 when the native call throws, which matches none of the listed modes. Callers
        // comparing against 0 or 1 then treat it as neither.
        int mode = -1;
        try{
            mode = ScriptManager.nativeGetGameType();
        }catch (Exception e){
            e.printStackTrace();
        }
        return mode;
    }


    /**
     *
     * 游戏时间 : 0:白天 1:夜晚
     *
     */
    //走完一个周期19200
    public static int getGameTime(){
        // Splits each 19200-tick period in half: the first 9600 ticks read as 0 and the rest as 1.
        // For example, 25000 sits in the period starting at 19200, whose second half starts at
        // 28800, so it gives 0; 30000 gives 1. Returns -1 if the native call fails.
        int t = -1;
        try{
            long time = ScriptManager.nativeGetTime();
           if(time >= (time / 19200L) * 19200L + 9600L){
               t = 1;
           }
           else{
               t = 0;
           }
        }catch (Exception e){
            Log.e(TAG,"nativeGetTime fail!" + e.getMessage());
        }
        return t;
    }
    //0: 白天, 1: 夜晚 (one period is 19200 ticks)
    public static void setGameTime(int time){
        try {
            long cur = ScriptManager.nativeGetTime();
            if(time == 0){
                 // Jumps back to the start of the current period, for example 25000 becomes 19200,
                 // rather than forward to the next one.
                 ScriptManager.nativeSetTime((cur/19200) * 19200 );
            }
            if(time == 1){
                // Sets 11040 ticks into the current period, for example 25000 becomes 30240. This
                // is past the 9600 mark, so getGameTime then reports 1. Values other than 0 and 1
                // do nothing.
                ScriptManager.nativeSetTime((cur/19200) * 19200 + 11040);
            }

        }catch (Exception e){
            Log.e(TAG,"nativeSetTime fail!" + e.getMessage());
        }
    }

    /**
     * Errors from the native call are only printed, so the caller cannot tell whether the mode
     * changed.
     */
    public static void setGameMode(int mode){
        try{
            ScriptManager.nativeSetGameType(mode);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void manualSyncBagList(List<BagItem> list){
        // Empties all 36 slots first, so the result holds only what the list supplies.
        for(int k =0;k< 36;k++){
            ScriptManager.nativeClearSlotInventory(k);
        }
        // Items beyond the 36th are ignored. nativeAddItemInventory takes no slot index, so slot
        // placement is left to the game.
        for(int j = 0;j < list.size() && j < 36  ;j++){
            BagItem item = list.get(j);
            ScriptManager.nativeAddItemInventory(item.getId(), item.getCount(), item.getData());
        }
    }

    public static List<BagItem> nativeGetBagItems() {
        List<BagItem> list = new ArrayList<BagItem>();
        // Reads only slots 9 to 35, using field 0 for the id, 2 for the count and 1 for the data
        // value.
        for (int i = 9; i < 36; i++) {
            int id = ScriptManager.nativeGetSlotInventory(i, 0);
            int count = ScriptManager.nativeGetSlotInventory(i, 2);
            int data = ScriptManager.nativeGetSlotInventory(i, 1);
            // Slots with a negative id or a count of zero are left out, so the list can be shorter
            // than 27.
            if(id < 0) continue;
            if(count > 0) {
                BagItem bagItem = new BagItem(id, data, count,i);
                list.add(bagItem);
            }
        }
       return list;
    }


    /**
     * Clears the slot the item was read from, so it must come from a fresh nativeGetBagItems
     * result; a stale index clears whatever is there now.
     */
    public static void removeBagItem(BagItem bagItem){
        ScriptManager.nativeClearSlotInventory(bagItem.getIndex());
    }


    /**
     * Returns an empty list in mode 1 and reads the slots live otherwise; it does not use the
     * cached bagItemList.
     */
    public static  List<BagItem> getBagItemList(){
        if(getGameMode() == 1) return  new ArrayList<BagItem>();
        return nativeGetBagItems();
    }


    public static void clearItemInventory(){
        ItemInventory.clearAllItems();
    }


    public static void getMapList() {

    }


    /**
     * Fires whenever the shared time counter is a multiple of interval. An interval of 0 would
     * throw ArithmeticException from the modulo.
     */
    private static abstract class BaseJob {

        private int interval;
        public BaseJob(int cycle){
            this.interval = cycle;
        }
        public abstract void execute();
        public boolean isTrigger(){
            return time % interval == 0;
        }
    }


}
