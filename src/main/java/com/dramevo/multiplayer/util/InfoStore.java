/*
 * Keeps app settings and cached records in several SharedPreferences files through one lazily
 * created instance. Plain keys go in the default file, account and visitor JSON in userInfo and
 * visitorInfo, and the latest map and skin in mapInfo and skinInfo; the static boolean helpers use
 * a file named info. The load methods parse stored JSON with Gson into the static AccountCenter
 * and VisitorCenter holders, so loadUserInfo or loadVisitorInfo must run before code reading those
 * holders sees saved data. Reads fill missing keys with fixed defaults, and writes use commit,
 * which blocks until the file is written.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.nehtener.minemultiplayer.R;

public class InfoStore {
    /**
     * Created by the first getInstance call and then kept in this static field for every later
     * caller.
     */
    private static InfoStore instance = null;

    /**
     * Used for every preference lookup; it is the context given to the first getInstance call.
     */
    private Context context;

    private InfoStore(Context context) {
        this.context = context;
    }

    /**
     * The context argument only matters on the first call; later calls with a different context
     * still get the instance bound to the first one.
     */
    public static InfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new InfoStore(context);
        }
        return instance;
    }

    /**
     * Writes to the file named info, not the default preferences used by the instance methods, so
     * a key set here cannot be read back by getBoolean.
     */
    public static boolean setInfoBoolean(Context ctx, String name, boolean b) {
        SharedPreferences.Editor preEdit = ctx.getSharedPreferences("info", Context.MODE_PRIVATE).edit();
        preEdit.putBoolean(name, b);
        // commit writes synchronously and its result is returned, so a caller can tell whether the
        // value was persisted.
        return preEdit.commit();
    }

    public static boolean getInfoBoolean(Context ctx, String name, boolean defaultvalue) {
        SharedPreferences pre = ctx.getSharedPreferences("info", Context.MODE_PRIVATE);
        return pre.getBoolean(name, defaultvalue);
    }

    /**
     * Returns the stored versionPath if present; otherwise the file path of the McVersion with
     * this id. The version lookup runs even when versionPath is stored. Example: no stored
     * versionPath and no version with id 5 gives the text "null".
     */
    public String getVersionPath(long id) {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        McVersion mMcVersion = McVerManage.getInstance(context).getMcVersionItem(id);
        String path = null;
        if (mMcVersion != null) {
            path = mMcVersion.getFilePath();
        }
        // A missing path becomes the four-letter text "null", not a null reference, so callers
        // must compare against that text.
        return pre.getString("versionPath", path == null ? "null" : path);
    }

    /**
     * Every path sets AccountCenter: to the parsed object, or to null when nothing is stored or
     * parsing throws, with the error logged.
     */
    public void loadUserInfo() {
        SharedPreferences pre = context.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        String accountInfo = pre.getString("info", null);
        if (accountInfo != null) {
            try {
                // The TypeToken subclass supplies AccountCenter's type to Gson.
                AccountCenter c = new Gson()
                        .fromJson(accountInfo, new AccountCenterType(this).getType());
                AccountCenter.setObject(c);
            } catch (Exception e) {
                AccountCenter.setObject(null);
                Log.e("loadUserInfo", e.toString());
            }
        } else {
            AccountCenter.setObject(null);
        }
    }

    /**
     * Saves only a non-null notice whose send time is strictly greater than the stored one's.
     * Example: stored 100, new 150 is saved and broadcast; new 100 is ignored.
     */
    public void saveNotice(Notice notice) {
        Notice oldNotice = getNotice();
        if (notice != null && notice.getSendTime() > oldNotice.getSendTime()) {
            putString("NoticeInfo", new Gson().toJson(notice));
            Intent noticeInfo = new Intent();
            noticeInfo.setAction("noticeInfo");
            // Sent through the application context once putString returns, whatever its result.
            App.getAppContext().sendBroadcast(noticeInfo);
        }
    }

    /**
     * The Integer is unboxed, so a null value throws NullPointerException before anything is
     * written.
     */
    public void putInt(String name, Integer times) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(name, times).commit();
    }

    /**
     * Kept in the userInfo file and read by getAccountStatus and isVisitor; saveUserInfo sets it
     * to 1.
     */
    public boolean setAccountStatus(int status) {
        SharedPreferences pre = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putInt("accountStatus", status);
        return preEdit.commit();
    }

    /**
     * Overwrites the single record in mapInfo; getMapInfo reads the same six keys back.
     */
    public boolean saveMapInfo(long id, String name, long size, String type,
                               long version, String picUrl) {
        SharedPreferences pre = context.getSharedPreferences("mapInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putLong("id", id);
        preEdit.putString("name", name);
        preEdit.putLong("size", size);
        preEdit.putString("type", type);
        preEdit.putLong("version", version);
        preEdit.putString("picUrl", picUrl);
        return preEdit.commit();
    }

    /**
     * Like saveMapInfo but for skinInfo and without a version key; getSkinInfo reads it back.
     */
    public boolean saveSkinInfo(long id, String name, long size, String type,
                                String picUrl) {
        SharedPreferences pre = context.getSharedPreferences("skinInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putLong("id", id);
        preEdit.putString("name", name);
        preEdit.putLong("size", size);
        preEdit.putString("type", type);
        preEdit.putString("picUrl", picUrl);
        return preEdit.commit();
    }

    /**
     * Stores the JSON that loadUserInfo parses. The status 1 is committed by its own editor first,
     * then the JSON in a second commit, whose result is the one returned.
     */
    public boolean saveUserInfo(String json) {
        SharedPreferences pre = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putString("info", json);
        setAccountStatus(1);
        return preEdit.commit();
    }

    /**
     * Uses the default preference file, as do getLong, putString, putBoolean, getString,
     * getBoolean and getInt.
     */
    public boolean putLong(String name, long times) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putLong(name, times);
        return preEdit.commit();
    }

    /**
     * Writes the same five keys as saveSkinInfo into a preference file named by eName;
     * getWebMapItem reads such a file back.
     */
    public boolean saveInfoByName(String eName, long id, String name,
                                  long size, String type, String picUrl) {
        SharedPreferences pre = context.getSharedPreferences(eName, Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putLong("id", id);
        preEdit.putString("name", name);
        preEdit.putLong("size", size);
        preEdit.putString("type", type);
        preEdit.putString("picUrl", picUrl);
        return preEdit.commit();
    }

    public boolean putString(String name, String value) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putString(name, value);
        return preEdit.commit();
    }

    public boolean putBoolean(String name, boolean value) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putBoolean(name, value);
        return preEdit.commit();
    }

    public long getLong(String name, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(name, defaultValue);
    }

    public String getString(String name, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, defaultValue);
    }

    /**
     * Same pattern as loadUserInfo for VisitorCenter, reading visitorInfoDetails from visitorInfo;
     * any path sets VisitorCenter, to null when absent or unparseable, and here a parse error is
     * not logged.
     */
    public void loadVisitorInfo() {
        SharedPreferences pre = context.getSharedPreferences(
                "visitorInfo", Context.MODE_PRIVATE);
        String accountInfo = pre.getString("visitorInfoDetails", null);
        if (accountInfo != null) {
            try {
                VisitorCenter c = new Gson()
                        .fromJson(accountInfo, new VisitorCenterType(this).getType());
                VisitorCenter.setMe(c);
            } catch (Exception e) {
                VisitorCenter.setMe(null);
            }
        } else {
            VisitorCenter.setMe(null);
        }
    }

    /**
     * getGameVersion returns this id only while McVerManage still has that version marked
     * downloaded.
     */
    public boolean setGameVersion(int version) {
        SharedPreferences.Editor preEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preEdit.putInt("gameVersion", version);
        return preEdit.commit();
    }

    /**
     * Writes the JSON that loadVisitorInfo parses.
     */
    public boolean saveVisitorInfo(String json) {
        SharedPreferences pre = context.getSharedPreferences("visitorInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preEdit = pre.edit();
        preEdit.putString("visitorInfoDetails", json);
        return preEdit.commit();

    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, defaultValue);
    }

    /**
     * Reads 0 when never set, so an account that was never saved counts as status 0.
     */
    public int getAccountStatus() {
        SharedPreferences pre = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        return pre.getInt("accountStatus", 0);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(name, 0);
    }

    /**
     * Picks a display name from the AccountCenter platform: the saved account name for app, a
     * fixed label string for facebook, google and twitter, and an empty string for a null, empty
     * or unlisted platform.
     */
    public String getAccountName() {
        String userName = "";
        String platformType = AccountCenter.NewInstance().getPlatform();
        if (platformType == null || platformType.isEmpty()) {
        } else {
            switch (platformType) {
                case "app":
                    // getInstance returns this same object, since only getInstance calls the
                    // private constructor; an unset saveAccount gives an empty name.
                    userName = InfoStore.getInstance(context).getString("saveAccount", "");
                    break;
                case "facebook":
                    userName = context.getString(R.string.fb_account);
                    break;
                case "google":
                    userName = context.getString(R.string.gplus_account);
                    break;
                case "twitter":
                    userName = context.getString(R.string.twitter_account);
                    break;
            }
        }
        return userName;
    }

    /**
     * Same as getString with an empty-string default.
     */
    public String getStringPref(String name) {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        return pre.getString(name, "");
    }

    /**
     * Reads a record written by saveInfoByName. Missing keys give id -1, an empty name, size 0,
     * the localized other label and the text nothing as picture URL; no version is read.
     */
    public WebMapItem getWebMapItem(String eName) {
        SharedPreferences pre = context.getSharedPreferences(eName,
                Context.MODE_PRIVATE);
        WebMapItem mMapInfoItem = new WebMapItem();
        mMapInfoItem.setId(pre.getLong("id", -1));
        mMapInfoItem.setName(pre.getString("name", ""));
        mMapInfoItem.setSize(pre.getLong("size", 0));
        mMapInfoItem.setType(pre.getString("type", context
                .getString(R.string.other)));
        mMapInfoItem.setPicUrl1(pre.getString("picUrl", "nothing"));
        return mMapInfoItem;
    }

    /**
     * True only when no account is logged in and the stored status is still 0; once saveUserInfo
     * has set status 1 this stays false even while logged out.
     */
    public boolean isVisitor() {
        if (!AccountCenter.isLogin() && getAccountStatus() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads what saveMapInfo wrote, with the same defaults as getWebMapItem plus version 0.
     */
    public WebMapItem getMapInfo() {
        SharedPreferences pre = context.getSharedPreferences("mapInfo",
                Context.MODE_PRIVATE);
        WebMapItem mMapInfoItem = new WebMapItem();
        mMapInfoItem.setId(pre.getLong("id", -1));
        mMapInfoItem.setName(pre.getString("name", ""));
        mMapInfoItem.setSize(pre.getLong("size", 0));
        mMapInfoItem.setVersion(pre.getLong("version", 0));
        mMapInfoItem.setType(pre.getString("type", context
                .getString(R.string.other)));
        mMapInfoItem.setPicUrl1(pre.getString("picUrl", "nothing"));
        return mMapInfoItem;
    }

    /**
     * Returns the stored id only if McVerManage finds that version and it is downloaded, otherwise
     * 0. Example: stored 7 whose version is no longer downloaded returns 0 while the preference
     * still holds 7.
     */
    public int getGameVersion() {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        int id = pre.getInt("gameVersion", 0);
        if (id != 0) {
            McVersion version = McVerManage.getInstance(context).getMcVersionItem(id);
            if (version == null || !version.getIsDownLoad()) {
                id = 0;
            }
        }
        return id;
    }

    /**
     * Reads what saveSkinInfo wrote, using the same defaults as getMapInfo.
     */
    public WebSkinItem getSkinInfo() {
        SharedPreferences pre = context.getSharedPreferences("skinInfo",
                Context.MODE_PRIVATE);
        WebSkinItem mSkinInfoItem = new WebSkinItem();
        mSkinInfoItem.setId(pre.getLong("id", -1));
        mSkinInfoItem.setName(pre.getString("name", ""));
        mSkinInfoItem.setSize(pre.getLong("size", 0));
        mSkinInfoItem.setType(pre.getString("type", context
                .getString(R.string.other)));
        mSkinInfoItem.setPicUrl1(pre.getString("picUrl", "nothing"));
        return mSkinInfoItem;
    }

    /**
     * True when the advert3rdIsShow flag (default true) is set and at least one whole day has
     * passed since the advert3rd timestamp. Integer division drops partial days: 23 hours gives 0
     * and false, 25 hours gives 1 and true. With no stored timestamp, the default 0 makes the
     * elapsed time huge, so the time test passes.
     */
    public boolean shouldShowAdvert3rd() {
        long advert3rd = getLong("advert3rd", 0);
        boolean advert3rdIfShowLonger = getBoolean("advert3rdIsShow", true);
        boolean advert3rdIsShowed = (System.currentTimeMillis() - advert3rd) / 1000 / 3600 / 24 > 0;
        return advert3rdIfShowLonger && advert3rdIsShowed;
    }

    /**
     * Same rule as shouldShowAdvert3rd, using the advert12th and advert12thIsShow keys.
     */
    public boolean shouldShowAdvert12th() {
        long advert12th = getLong("advert12th", 0);
        boolean advert12thIsShowedLonger = getBoolean("advert12thIsShow", true);
        boolean advert12IsShowedToday = (System.currentTimeMillis() - advert12th) / 1000 / 3600 / 24 > 0;
        return advert12thIsShowedLonger && advert12IsShowedToday;
    }

    /**
     * A missing or unparseable value gives a new Notice rather than null, which saveNotice relies
     * on when it reads the stored send time.
     */
    public Notice getNotice() {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        String notice = pre.getString("NoticeInfo", null);
        Notice n;
        if (notice == null) {
            n = new Notice();
        } else {
            try {
                Gson gson = new Gson();
                n = gson.fromJson(notice, Notice.class);
            } catch (Exception e) {
                n = new Notice();
            }
        }
        return n;
    }

    /**
     * Same pattern as getNotice, for the PosterInfo key.
     */
    public Poster getPoster() {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        String poster = pre.getString("PosterInfo", null);
        Poster p;
        if (poster == null) {
            p = new Poster();
        } else {
            try {
                Gson gson = new Gson();
                p = gson.fromJson(poster, Poster.class);
            } catch (Exception e) {
                p = new Poster();
            }
        }
        return p;
    }
}
