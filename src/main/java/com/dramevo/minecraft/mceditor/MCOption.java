package com.dramevo.minecraft.mceditor;

import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton editor for the game's options file, stored as one "name:value" line per option. Every
 * setter reloads the file, changes one key and rewrites the whole file.
 */
public class MCOption {
	private static MCOption object = null;
	/**
	 * Lazy singleton without synchronization; two threads calling this at the same time can each
	 * create an instance.
	 */
	public static MCOption getInstance(){
		if(object == null)
			object = new MCOption();
		return object;
	}
	private static String optionFile = "games/com.mojang/minecraftpe/options.txt";
	private String mPath = null;
	//option
	private static final String option_name = "mp_username";
	private static final String option_autoloadmap = "dev_autoloadlevel";
	private static final String option_disableXboxLogin = "game_haschosennottosignintoxbl";
	private static final String option_skin = "game_skintypefull";
	private static final String option_volume = "audio_sound";
	private static final String option_servervisible = "mp_server_visible";
	private static final String option_lastcustomskin = "game_lastcustomskinnew";
	//list
	private List<MCOptionItem> mOptions = new ArrayList<MCOptionItem>();
	
	public MCOption(){
	}
	
	
	
	private void LoadOptions(){
		mOptions.clear();
		// The path is relative to external storage, so the same file is read by LoadOptions and
		// written by WriteOptions.
		File sdCardFiles = new File(Environment.getExternalStorageDirectory(), optionFile);
		if(!sdCardFiles.exists()){
			try {
				// A missing file is created empty and the method returns with no options, so the
				// following WriteOptions writes an empty file.
				sdCardFiles.createNewFile();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(sdCardFiles));
			String str = null;
			int linenum = 1;
			while ((str = br.readLine()) != null) {
				linenum++;
				if(!str.isEmpty()){
					MCOptionItem item = Parser(str);
					if(item != null)
						mOptions.add(item);
				}
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(br != null){
				try {
					br.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	private MCOptionItem Parser(String str){
		MCOptionItem mItem = null;
		// A line with more than one ':' gives more than two parts, and then the value becomes "".
		// For example, "a:b:c" is stored as name "a" with an empty value.
		String s[] = str.split(":");
		// split never returns null elements, so every non-empty line yields an item.
		if(s[0] != null){
			mItem = new MCOptionItem();
			mItem.setName(s[0]);
			mItem.setValue((s.length==2)?s[1]:"");
		}
		return mItem;
	}
	private void WriteOptions(){
		File sdCardFiles = new File(Environment.getExternalStorageDirectory(), optionFile);
		
		// The file is deleted and recreated before writing, so a failed write leaves it missing or
		// truncated.
		if(sdCardFiles.exists()){
			sdCardFiles.delete();
		}
		
		try {
			sdCardFiles.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		BufferedWriter br = null;
		try {
			br = new BufferedWriter(new FileWriter(sdCardFiles));
			for(int i = 0;i < mOptions.size();i ++){
				MCOptionItem item = mOptions.get(i);
				// Values are written back exactly as parsed. Any line reduced to "" in Parser
				// loses its original value here.
				br.write(item.getName() + ":" + item.getValue());
				br.newLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(br != null){
				try {
					br.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	public void init(){
		File fileDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
		File file = new File(fileDir, "options.txt");
		// The file is seeded from the bundled asset only when it is absent, so existing user
		// settings are never overwritten.
		if(file.isFile() == false){
			try {
				if(!fileDir.isDirectory())
					fileDir.mkdirs();
				OutputStream out = new FileOutputStream(file);
		    	InputStream inputStream = App.getAppContext().getAssets().open("options.txt");
		    	byte[] buffer = new byte[1024];
		    	int len = inputStream.read(buffer);
		    	// read returns -1 at the end of the stream, so a value of 0 or less stops the
		    	// copy.
		    	while (len > 0) {
		    		out.write(buffer, 0, len);
		    		len = inputStream.read(buffer);
		    	}

		        out.flush();
		        inputStream.close();
		        out.close();
			} catch (Exception e) {
				Log.e("App", "copyFile");
			}
		}
	}
	public void setServerVisilbale(){
		LoadOptions();
		// Only an existing key is changed. If the key is missing from the file, nothing is added
		// and the file is rewritten unchanged.
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_servervisible)){
				mOptions.get(i).setValue("1");
				break;
			}
		}
		WriteOptions();
	}
	public void setDisableXboxLogin(){
		LoadOptions();
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_disableXboxLogin)){
				mOptions.get(i).setValue("1");
				break;
			}
		}
		WriteOptions();
	}
	public void setName(String name){
		LoadOptions();
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_name)){
				mOptions.get(i).setValue(name);
				break;
			}
		}
		WriteOptions();
	}
	
	public void setVolume(String s){
		LoadOptions();
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_volume)){
				mOptions.get(i).setValue(s);
				break;
			}
		}
		WriteOptions();
	}
	public void setSkinTypeFull(String s){
		LoadOptions();
		// There is no break, because both the skin key and the last custom skin key get the same
		// value.
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_skin)){
				mOptions.get(i).setValue(s);
			}else if(mOptions.get(i).getName().equals(option_lastcustomskin)){
				mOptions.get(i).setValue(s);
			}
		}
		WriteOptions();
	}
	public void SetAutoLoadLevel(boolean b){
		LoadOptions();
		for(int i = 0;i < mOptions.size();i ++){
			if(mOptions.get(i).getName().equals(option_autoloadmap)){
				if(b)
					mOptions.get(i).setValue("1");
				else
					mOptions.get(i).setValue("0");
				break;
			}
		}
		WriteOptions();
	}
}
