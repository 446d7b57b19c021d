package com.dramevo.minecraft.mceditor;

import android.app.Activity;
import android.widget.Toast;

import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.EntityType;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.io.EntityDataConverter;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.minecraft.mceditor.util.Vector3f;
import com.dramevo.multiplayer.util.FileSizeFormatter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MapItem{
	/**
	 * signNum equals the length of newLogSign, which is 7 bytes.
	 */
	public static final int signNum = 7;
	public static final int signBegin = 21;
	public static final byte[] newLogSign = new byte[]{(byte)0x70, (byte)0x6F, (byte)0x72, (byte)0x74, (byte)0x61, (byte)0x6C, (byte)0x73};
	public static final byte[] newLogHeader = {
		(byte)0x37, (byte)0x00, (byte)0x01, (byte)0xCF, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x01, 
		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x01, (byte)0x07, (byte)0x70, (byte)0x6F, (byte)0x72, (byte)0x74, (byte)0x61, (byte)0x6C, (byte)0x73, 
		(byte)0x21, (byte)0x0A, (byte)0x00, (byte)0x00, (byte)0x0A, (byte)0x04, (byte)0x00, (byte)0x64, (byte)0x61, (byte)0x74, (byte)0x61, (byte)0x09, 
		(byte)0x0D, (byte)0x00, (byte)0x50, (byte)0x6F, (byte)0x72, (byte)0x74, (byte)0x61, (byte)0x6C, (byte)0x52, (byte)0x65, (byte)0x63, (byte)0x6F, 
		(byte)0x72, (byte)0x64, (byte)0x73, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0xA0, (byte)0x67, 
		(byte)0x0B, (byte)0xD4
	};
	
	String mPath;
	private long mTimesign;
	private long mSize;
	Level mLevelData; 
	Object mLock = new Object();
	/**
	 * The map folder path. level.dat and entities.dat are resolved inside it.
	 */
	public MapItem(String path){
		mPath = path;
	}
	private long getTimeSign(){
		File levelFile = new File(mPath, "level.dat");
		return levelFile.lastModified();
	}
	/**
	 * The background load returns before mLevelData is set, so callers must not read it
	 * immediately afterwards.
	 */
	private void loadLevel(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					synchronized (mLock) {
						mLevelData = LevelDataConverter.read(new File(mPath, "level.dat"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	private void saveLevel(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					synchronized (mLock) {
						LevelDataConverter.write(mLevelData, new File(mPath, "level.dat"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void loadEntity(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					synchronized (mLock) {
						EntityDataConverter.EntityData data = null;
						try {
							data = EntityDataConverter.read(new File(mPath, "entities.dat"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(data != null){
							// This needs mLevelData already loaded; if it is still null, the
							// resulting exception is caught and logged.
							mLevelData.setEntities(data.entities);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	private void saveEntity(final Activity activity){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The lock is shared with the level readers and writers, so an entity save never
				// overlaps a level.dat read or write.
				synchronized (mLock) {
					try {
						EntityDataConverter.write(mLevelData.getEntities(), mLevelData.getTileEntities(), new File(mPath, "entities.dat"));
						if(activity != null){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, "存储成功", Toast.LENGTH_SHORT).show();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						if(activity != null){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}
			}
		}).start();
	}
	/**
	 * Adds num copies of the entity at the player's position in memory only; nothing is written
	 * until a save. When num is 0 or less, nothing is added and the method still returns true.
	 */
	public boolean createAnimal(EntityType type, int num){
		Vector3f vec = mLevelData.getPlayer().getLocation();
		boolean flag = false;
		try {
			List<Entity> entities = mLevelData.getEntities();
			for(int i = 0;i < num;i ++){
				Entity entity = (Entity) type.getEntityClass().newInstance();
				entity.setEntityTypeId(type.getId());
				// Every new entity receives the same Vector3f instance as its location.
				entity.setLocation(vec);
				if(entity instanceof LivingEntity){
					((LivingEntity) entity).setHealth((short) ((LivingEntity) entity).getMaxHealth());
				}
				entities.add(entity);
			}
			
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	public boolean load(){
		// The file is re-read only when its modification time is newer than the last load, or
		// when no level data has been loaded yet.
		long timeSign = getTimeSign();
		if(timeSign > mTimesign || mLevelData == null){
			try {
				synchronized (mLock) {
					mLevelData = LevelDataConverter.read(new File(mPath,
							"level.dat"), false);
				}
				mTimesign = timeSign;
				mSize = FileSizeFormatter.getFolderSize(new File(mPath));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// On a read failure mTimesign is not advanced, so the next call reads again.
				return false;
			}
		}
		return true;
	}
	public void save(){
		try {
			synchronized (mLock) {
				LevelDataConverter.write(mLevelData, new File(mPath,
						"level.dat"), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getFileName(){
		return mLevelData.getWorldName();
	}
	public String getName(){
		return mLevelData.getLevelName();
	}
	public String getWorldName(){
		// Returns the literal text "null" when no level is loaded, unlike getFileName and getName,
		// which require loaded data.
		return mLevelData == null?"null":mLevelData.getWorldName();
	}
	public long getSize(){
		return mSize;
	}
	
	public void SetMapInFirst(){
		// The timestamp is stored in seconds, not milliseconds.
		long time=System.currentTimeMillis()/1000;
		mLevelData.setLastPlayed(time);
		save();
	}
	/**
	 * Moves the limited-world origin onto the spawn point, and saves only if any of the three
	 * coordinates differ.
	 */
	public void RepairMap() throws IOException{
		if(mLevelData.getLimitedWorldOriginX() != mLevelData.getSpawnX() || 
				(mLevelData.getLimitedWorldOriginY() != mLevelData.getSpawnY()) ||
				(mLevelData.getLimitedWorldOriginZ() != mLevelData.getSpawnZ())){
			mLevelData.setLimitedWorldOriginX(mLevelData.getSpawnX());
			mLevelData.setLimitedWorldOriginY(mLevelData.getSpawnY());
			mLevelData.setLimitedWorldOriginZ(mLevelData.getSpawnZ());
			save();
		}
	}
}
