package com.dramevo.multiplayer.advert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.InfoStore;

import java.io.File;
import java.io.IOException;

public class McVersionManager {

    public static McVersion currentVersion = null;
	
	/**
	 * The stored game version is reset to 0 whenever the device pairing does not apply. The method
	 * then returns true only if the pairing holds and no version is recorded.
	 */
	public static Boolean isMcVersionAvailable() {	
        if (!isMultiplayerAppNotArm(App.getAppContext()).booleanValue() || !isMcpeArm(App.getAppContext()).booleanValue()) {
            InfoStore.getInstance(App.getAppContext()).setGameVersion(0);
        }
        // The value is read back after the possible reset, so a pairing that does not match always
        // ends with version 0.
        int gameVersion = InfoStore.getInstance(App.getAppContext()).getGameVersion();	 
        return isMultiplayerAppNotArm(App.getAppContext()).booleanValue() && isMcpeArm(App.getAppContext()).booleanValue() && gameVersion == 0;	         
	}

	/**
	 * The one "game needs repair" check: an x86 build of this app beside an ARM game cannot play
	 * online until a matching game build is downloaded and recorded.
	 */
	public static boolean isMcFixNeeded() {
	    return isMcVersionAvailable().booleanValue();
	}

	public static Boolean isMcpeArm(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            String MCNativeLibraryDir = packageInfo.applicationInfo.nativeLibraryDir;
            // From API 21 on, the result comes from the library path. Before that it comes from
            // the version code threshold.
            boolean isUnderCode = Integer.valueOf(packageInfo.versionCode).intValue() < 780000000;
            Log.d("MultiCPULogic", "MC librarydir:" + MCNativeLibraryDir + ",underCode:" + isUnderCode);
            // On API 21 and later, a null nativeLibraryDir would throw here.
            return (Build.VERSION.SDK_INT >= 21) ? Boolean.valueOf(MCNativeLibraryDir.contains("arm")) : Boolean.valueOf(isUnderCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the game is not installed, this counts as not ARM.
            return Boolean.valueOf(false);
        }
    }
	
	public static Boolean isMultiplayerAppNotArm(Context context) {
        Boolean notArm = true;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.nehtener.minemultiplayer", 0);
            String User_NativeLibraryDir = packInfo.applicationInfo.nativeLibraryDir;
            // Any versionName containing "x" counts as not ARM right away, whatever the ABI.
            if (packInfo.versionName.contains("x")) {
                return Boolean.valueOf(true);
            }
            Log.d("MultiCPULogic", "This App librarydir:" + User_NativeLibraryDir + ",BulidABI:" + Build.CPU_ABI);
            // Without a library folder (a host that installs no native code) the device ABI
            // decides, as it does before API 21.
            if (Build.VERSION.SDK_INT >= 21 && User_NativeLibraryDir != null) {
                if (User_NativeLibraryDir.contains("arm")) {
                    notArm = Boolean.valueOf(false);
                }
                return Boolean.valueOf(notArm);
            }
            if (Build.CPU_ABI.contains("arm")) {
                notArm = Boolean.valueOf(false);
            }
            return Boolean.valueOf(notArm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If this package is missing, it counts as ARM, which is the opposite of the default
            // of true.
            return Boolean.valueOf(false);
        }
    }
	
	/**
	 * Start-time check of the game version state: looks for a version update when the device
	 * pairing calls for one.
	 */
	public static void init() {
	    loadMcVersionUpdate();
	}

	public static void loadMcVersionUpdate() {	 
	    // Looks for a newer build only when the pairing calls for one and a build is recorded.
	    if (isMultiplayerAppNotArm(App.getAppContext()).booleanValue() && isMcpeArm(App.getAppContext()).booleanValue()) {
		    int gameVersion = InfoStore.getInstance(App.getAppContext()).getGameVersion();
			if (gameVersion != 0) {  				
					LoadMcVersion mcVersionLoader = new LoadMcVersion(App.getAppContext(), false, new McVersionDownloadListener(gameVersion));
	         		mcVersionLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}		
	    }
	}
	
	public static void loadMcVersion() {
	    LoadMcVersion mcVersionLoader = new LoadMcVersion(App.getAppContext(), false, new DefaultMcVersionListener());
	    mcVersionLoader.execute(new Void[0]);
	}
	
	/**
	 * DownloadTask calls this once a build is downloaded; DownloadMcVersionReceiver then copies it
	 * into SandBoxOL/McVersion and checks its MD5, and only that result is recorded.
	 */
	public static void onDownloadFinished() {
	    Log.d("MultiCPULogic", "McVersion downloaded, copying");
	}

	/**
	 * The repair's build passed its copy and MD5 check: it becomes the game version in use.
	 */
	public static void onCopyFinished() {
	    saveMcVersionInfo();
	}

	/**
	 * Stops the repair from recording its build: a copy that still finishes afterwards finds no
	 * current version to save.
	 */
	public static void cancelCopy() {
	    currentVersion = null;
	}

	/**
	 * The version id is stored even when the path check fails. In that case only versionPath is
	 * left unset.
	 */
	public static void saveMcVersionInfo(){ 
	    if (McVersionManager.currentVersion != null) {
	        InfoStore.getInstance(App.getAppContext()).setGameVersion(Integer.parseInt("" + currentVersion.getId()));
	        File baseDir = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion");
	        File versionFile = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + currentVersion.getFileName() + ".zip");
	        if (isInsideDir(baseDir, versionFile)) {
	            InfoStore.getInstance(App.getAppContext()).putString("versionPath", versionFile.getPath());
	        }
	    }
	}

	private static boolean isInsideDir(File baseDir, File file) {
	    try {
	        // The trailing separator stops a sibling such as "McVersionX" from matching the
	        // prefix. The base directory itself never matches.
	        String basePath = baseDir.getCanonicalPath() + File.separator;
	        return file.getCanonicalPath().startsWith(basePath);
	    } catch (IOException e) {
	        return false;
	    }
	}
}
