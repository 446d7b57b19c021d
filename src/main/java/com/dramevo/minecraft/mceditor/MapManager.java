package com.dramevo.minecraft.mceditor;

import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.InfoStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that tracks the world folders and swaps the worlds directory with a backup copy,
 * guarded by a lock file.
 */
public class MapManager{
	private static MapManager object = null;
	private static String MAP_DIR = "games/com.mojang/minecraftWorlds";
	private static String BACKUP_MAP_DIR = "games/com.mojang/minecraftWorlds_temp";
	private static String BACK_SIGN_PATH = "games/com.mojang/back_lock.lock";
	private MapItem mCurrentMap;
	/**
	 * Keys are folder paths. HashMap iteration order is unspecified, so the positions used in
	 * getMapByPosition are not stable between changes.
	 */
	private HashMap mMapList = new HashMap();
	
	public static MapManager getInstance(){
		if(object == null)
			object = new MapManager();
		return object;
	}
	/**
	 * Deletes recursively, children first, because a directory can only be removed once it is
	 * empty.
	 */
	public void DeleteAllFile(File file ){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files = file.listFiles();
				for(int i=0 ;i<files.length; i++){
					DeleteAllFile(files[i]);
				}
			}
			file.delete();
		}
	}

	//移动地图
	public void BackUpMaps(){
		//创建标记，防止异常时地图无法恢复
		CreateBackSign();
		File dir = new File(Environment.getExternalStorageDirectory(),MAP_DIR);
		File dir2 = new File(Environment.getExternalStorageDirectory(), BACKUP_MAP_DIR);
		if(dir2.exists()){
			DeleteAllFile(dir2);
		}
		// If the rename fails, dir still exists, so the lock file is removed and no restore runs.
		if(!dir.renameTo(dir2)){
			DeleteBackUpSign();
			return;
		}
		// After a successful rename dir no longer exists, so this delete has no effect.
		dir.delete();
	}
	public void CreateBackSign(){
		File bakSign = new File(Environment.getExternalStorageDirectory(), BACK_SIGN_PATH);
		try{
			bakSign.createNewFile();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void DeleteBackUpSign(){
		File bakSign = new File(Environment.getExternalStorageDirectory(), BACK_SIGN_PATH);
		try{
			bakSign.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public boolean IsBackUPMap(){
		File bakSign = new File(Environment.getExternalStorageDirectory(), BACK_SIGN_PATH);
		return bakSign.exists();
	}
	
	public void ReturnMaps(){
		// Restores only while the lock file and the backup folder exist. The current worlds folder
		// is deleted first, because a rename onto an existing directory fails. The lock file is
		// kept if the rename fails.
		if(IsBackUPMap()){
			File dir2 = new File(Environment.getExternalStorageDirectory(), BACKUP_MAP_DIR);
			File dir = new File(Environment.getExternalStorageDirectory(),MAP_DIR);
			if(!dir2.exists())
				return;
			if(dir.exists()){
				DeleteAllFile(dir);
			}
			if(dir2.renameTo(dir))
				DeleteBackUpSign();
		}
	}
	//复制房主地图
	public void SetHostMap(String mapName){
		// Copies the named world from the backup folder into the live worlds folder.
		String dstCaches = Environment.getExternalStorageDirectory().getPath().toString()+"/"+BACKUP_MAP_DIR+"/"+mapName;
		String targetCaches = Environment.getExternalStorageDirectory().getPath().toString()+"/"+MAP_DIR+"/"+mapName;
		copy(dstCaches, targetCaches); 
	}
    public static boolean copy(String fromFile, String toFile) {   
        File root = new File(fromFile);   
        File targetDir = new File(toFile);   
        // 判断文件不存在的话，就创建目录   
        boolean flag = false;   
        // Returns false when the source is missing or any file, including in subdirectories,
        // failed to copy.
        if (!root.exists()) {   
            return flag;   
        } else {   
            flag = true;
        	if(!targetDir.exists())
        		targetDir.mkdirs();
            // 如果目标文件夹中没有目标文件，则进行创建   
            System.out.println("cpoy start");   
            FileInputStream fis = null;   
            FileOutputStream fos = null;   
  
            File[] sourceFile = root.listFiles();   
            for (int i = 0; i < sourceFile.length; i++) {   
                if (sourceFile[i].isFile()) {   
                    try {   
                        fis = new FileInputStream(sourceFile[i]);   
                    } catch (FileNotFoundException e) {   
                        e.printStackTrace();   
                        flag = false;
                        continue;
                    }   
                    try {   
                        // If either stream fails to open, the file is skipped and the copy is
                        // reported as failed.
                        File copyFile = new File(toFile+"/"+sourceFile[i].getName());   
                        fos = new FileOutputStream(copyFile);   
                    } catch (FileNotFoundException e) {   
                        e.printStackTrace();   
                        try {
                            fis.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        flag = false;
                        continue;
                    }   
                    byte[] buf = new byte[5 * 1024];   
                    int len;   
                    try {   
                        while((len = fis.read(buf)) != -1){   
                            fos.write(buf, 0, len);   
                        }   
                        fis.close();   
                        fos.flush();   
                        fos.close();   
                    } catch (IOException e) {   
                        e.printStackTrace();   
                        flag = false;
                    }   
                } else {   
                    // Recurses into subdirectories using string paths joined with "/".
                    if (!copy(fromFile+"/"+sourceFile[i].getName(), toFile+"/"+sourceFile[i].getName()))
                        flag = false;
                }   
            }   
        }   
        return flag;   
    } 
    public static void copyfile(File fromFile , File toFile, Boolean rewrite ){
        if(!fromFile.exists()||!fromFile.isFile()||!fromFile.canRead()){
            return;
        }
        // Nothing is copied unless the destination's parent directory already exists.
        if(!toFile.getParentFile().exists()){
          return ;
        }
        if(toFile.exists() && rewrite){
            toFile.delete();
        }
         
        try {
            java.io.FileInputStream fosfrom = new java.io.FileInputStream(fromFile);
            java.io.FileOutputStream fosto  = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while((c = fosfrom.read(bt)) > 0){
                fosto.write(bt,0,c);
                
            }
            fosfrom.close();
            fosto.close();
            
        }catch(Exception ex){
        	Log.e("readfile",  "copyfile " +ex.getMessage());
        }
    }
	public void loadAllMap(){
		File file = new File(Environment.getExternalStorageDirectory(), MAP_DIR);
		if(!file.isDirectory())
			file.mkdirs();
		// An empty or missing worlds folder is filled by SeedLevelManager before the scan.
		if(!file.exists() || file.listFiles() == null || file.listFiles().length == 0){
			SeedLevelManager.randomMap();
		}
		try {
			for(File f:file.listFiles()){
				if(f.isDirectory()){
					File levelFile = new File(f,"level.dat");
					// Only folders that contain level.dat count as maps.
					if(!levelFile.exists())  // skip if level.dat does not exist
						continue;
					if(mMapList.get(f.toString()) == null){
						MapItem item = new MapItem(f.toString());
						// A map is added only after a successful first load. Maps already known
						// are reloaded and keep their entry even if that reload fails.
						if(item.load())
							mMapList.put(f.toString(), item);
					}else{
						((MapItem)mMapList.get(f.toString())).load();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public MapItem getMapByPosition(int pos){
		List<String> list = new ArrayList<String>();
		MapItem item = null;
		int i = 0;
		for(Object  o: mMapList.entrySet()){
			Map.Entry<String, MapItem> entry = (Map.Entry<String, MapItem>) o;
			item = entry.getValue();
			// When pos is past the end, this returns the last item, or null if the map is empty.
			if(i == pos)
				break;
			i ++;
		}
		return item;
	}
	public List<String> getAllMapName(){
		List<String> list = new ArrayList<String>();
		for(Object  o: mMapList.entrySet()){
			Map.Entry<String, MapItem> entry = (Map.Entry<String, MapItem>) o;
			list.add(entry.getValue().getName());
		}
		return list;
	}
	public MapItem getCurrentMap(){
		return mCurrentMap;
	}
	public void setSelectMap(MapItem item){
		mCurrentMap = item;
		WorldMapHelper.setMapPath(item.getFileName());
		// Checks getName for null but stores getWorldName, so the two values can differ.
		WorldMapHelper.setWorldName(item.getName() == null?"null":item.getWorldName());
		InfoStore.getInstance(App.getInstance()).putString("worldName", item.getName());
		InfoStore.getInstance(App.getInstance()).putString("fileName", item.getFileName());
	}
}
