/*
 * Scans a folder on external storage chosen by fileType: 0 for worlds, 1 for skins, 2 for scripts,
 * and any other value for skins. Each entry is saved to the CacheManager's local tools table.
 * Cached entries of that type whose names no longer appear among the scanned items are deleted.
 * The cached list for the type is then handed to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.interfaces.ListResultCallback;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadTools extends AsyncTask<Void, Void, List<LocalToolsItem>> {

	/**
	 * Assigned only in doInBackground, before initDate runs; initDate and update both depend on
	 * it.
	 */
	private CacheManager utils;
	private Context mContext;
	private static final String skinPath = "games/com.mojang/minecraftSkin";
	private static final String worldPath = "games/com.mojang/minecraftWorlds";
	private static final String pluginsPath = "games/com.mojang/minecraftScripts";
	private ListResultCallback<LocalToolsItem> listener;

	public LoadTools(Context context,int fileType,ListResultCallback<LocalToolsItem> loadListener){
		this.mContext = context;
		this.fileType = fileType;
		this.listener = loadListener;
	}

	/**
	 * Selects the folder to scan, is stored as each item's type, and is used to query the cache.
	 */
	private int fileType;

	/**
	 * 初始化本地数据
	 */
	private void initDate() {
		List<LocalToolsItem> list = new ArrayList<LocalToolsItem>();
		File offlineSkin = null;
		switch (fileType){
			case 0:{
				offlineSkin = new File(Environment.getExternalStorageDirectory(), worldPath);
				break;
			}

			case 1:{
				offlineSkin = new File(Environment.getExternalStorageDirectory(), skinPath);
				break;
			}

			case 2:{
				offlineSkin = new File(Environment.getExternalStorageDirectory(), pluginsPath);
				break;
			}

			default:{
				offlineSkin = new File(Environment.getExternalStorageDirectory(), skinPath);
				break;
			}
		}

		if (offlineSkin.isDirectory()) {
			File[] files = offlineSkin.listFiles();
			// Returning here skips update, so cached entries are left untouched.
			if (files == null) {
				return;
			}
			for (File f : files) {
				try {
					LocalToolsItem localSkinItem = new LocalToolsItem();
					localSkinItem.setLevelName(f.getName());
					localSkinItem.setDirName(f.getName());
					localSkinItem.setIsDownload(true);
					// Everything from the last dot onward is dropped: "world.zip" becomes "world"
					// and "a.b.c" becomes "a.b".
					if (f.getName().contains(".")) {
						localSkinItem.setLevelName(f.getName().substring(0, f.getName().lastIndexOf(".")));
						localSkinItem.setDirName(f.getName().substring(0, f.getName().lastIndexOf(".")));
					}
					// For worlds, the name comes from level.dat inside the folder, with a fixed
					// marker text removed.
					if (fileType == 0) {
						Level level1 = LevelDataConverter.read(new File(f, "level.dat"), false);
						level1.setWorldMapFolder(f.getPath());
						level1.setWorldName(f.getName());
						localSkinItem.setLevelName(level1.getLevelName()
								.replace("(\u591a\u73a9mc\u76d2\u5b50\u6388\u6743\u53d1\u5e03)", ""));
					}
					if (f.isDirectory()) {
						localSkinItem.setSize(FileSizeFormatter.getFolderSize(f));
					} else {
						localSkinItem.setSize(FileSizeFormatter.getFileSize(f));
					}
					localSkinItem.setPath(f.getPath());
					localSkinItem.setType(fileType);
					utils.saveLocalTool(localSkinItem);
					list.add(localSkinItem);
				} catch (Exception ex) {
					System.err.println("no error");
				}
			}
		} else {
			// A missing folder is created, and the list stays empty, so update removes every
			// cached entry of this type.
			offlineSkin.mkdirs();
		}
		update(list);
	}

	/**
	 * Cached entries are matched to the scanned items by level name; any cached entry with no
	 * match is deleted.
	 */
	private void update(List<LocalToolsItem> items) {
		List<LocalToolsItem> oldList = utils.listLocalToolsByType(this.fileType);
		if (oldList != null) {
			for (LocalToolsItem item : oldList) {
				boolean exisit = false;
				for (LocalToolsItem localSkinItem : items) {
					if (item.getLevelName().equals(localSkinItem.getLevelName())) {
						exisit = true;
						break;
					}
				}
				if (!exisit) {
					utils.deleteLocalTool(item);
				}
			}
		}
	}


	@Override
	protected void onPostExecute(List<LocalToolsItem> localSkinItems) {
		// With no listener set, the result is dropped.
		if (listener != null){
			listener.onListResult(localSkinItems);
		}
	}

	@Override
	protected List<LocalToolsItem> doInBackground(Void... params) {
		utils = CacheManager.getInstance(mContext);
		initDate();
		// The result is read back from the cache rather than taken from the scanned list, so it
		// reflects both the saves and the deletions.
		return utils.listLocalToolsByType(fileType);
	}

}
