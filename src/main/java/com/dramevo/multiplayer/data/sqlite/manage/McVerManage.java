/*
 * Keeps a catalogue of downloadable version packages in a greenDAO database named "mc-ver-db" and
 * ties each row to a zip under SandBoxOL/McVersion on external storage. addMcVersion merges
 * incoming data into the table. It also checks any existing zip against the expected MD5, deleting
 * the zip and its unpacked app directory when they differ. The read methods look rows up by id,
 * version text or MD5. Several of them recompute the downloaded flag and path from the file system
 * at call time. One shared instance comes from getInstance.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.McVersionDao;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.Md5Util;

import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class McVerManage {

    private static McVerManage me = null;


    private Context mContext;

    private McVersionDao mcVersionDao;
    private SQLiteDatabase db;

    private McVerManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-ver-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            mcVersionDao = daoSession.getMcVersionDao();
        } catch (Exception e) {
            String str = "LoadMcVer SQLiteDatabase : ";
            str += e;
            throw new RuntimeException(str, e);
        }
    }

    public static McVerManage getInstance(Context context) {
        if (me == null) {
            me = new McVerManage(context);
        }
        return me;
    }

    public void addMcVersion(McVersion mcVersion) {
        try {

            // Loading the existing row first means an update reuses the same object; every copied
            // field still comes from the argument.
            McVersion item = mcVersionDao.load(mcVersion.getId());
            if (item == null)
                item = new McVersion();

            item.setId(mcVersion.getId());
            item.setUrl(mcVersion.getUrl());
            item.setName(mcVersion.getName());
            item.setVersion(mcVersion.getVersion());
            item.setMd5Value(mcVersion.getMd5Value());
            item.setFileName(mcVersion.getFileName());

            // 是否下载过
            File file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + mcVersion.getFileName() + ".zip");

            boolean bDownLoad = file.isFile();
            if (file.isFile()) {
                try {
                    String newMD5 = Md5Util.getFileMd5(file);
                    if (!newMD5.equals(mcVersion.getMd5Value())) {
                        file.delete();
                        // A mismatched zip is removed together with the private directory named
                        // from the file name without "mcpe", so file name "mcpe0.14" maps to
                        // "updateMc_0.14". An unreadable zip is only deleted.
                        File f = mContext.getDir("updateMc_" + mcVersion.getFileName().replace("mcpe", ""), 0);
                        if (f.isDirectory()) {
                            CommonUtil.deleteRecursive(f);
                        }
                        bDownLoad = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    bDownLoad = false;
                }
            }
            item.setIsDownLoad(bDownLoad);

            // file.isFile() is checked again after a possible delete, so a rejected zip leaves the
            // path null.
            item.setFilePath(file.isFile() ? file.getPath() : null);
            mcVersionDao.insertOrReplace(item);
        } catch (Exception e) {
            // Any other exception is swallowed, and the row is then not written.
            String str = "LoadMcVer SQLiteDatabase :";
            str += e;
        }
    }

    public int getMcVersionCount() {

        // Counts rows by reading every column of every row through a cursor, which is closed
        // before returning.
        Cursor cursor = db.query(mcVersionDao.getTablename(), mcVersionDao.getAllColumns(), null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<McVersion> showMcVersionList() {
        List<McVersion> items = mcVersionDao.queryBuilder().orderDesc(McVersionDao.Properties.Id).list();

        List<McVersion> tempList = new ArrayList<McVersion>();
        for (McVersion item : items) {

            // 是否下载完成
            File file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + item.getFileName() + ".zip");
            // The flag is set on the returned objects only and is not saved back to the table.
            boolean bDownLoad = file.isFile();
            item.setIsDownLoad(bDownLoad);

            tempList.add(item);
        }

        return tempList;
    }

    public void removeMcVersion() {
        if (mcVersionDao != null)
            mcVersionDao.deleteAll();
    }

    public String getMcVersion(long id) {

        McVersion item = mcVersionDao.load(id);
        // An unknown id yields the fallback version "0.9.5", while getUrl yields an empty string
        // and getMcVersionPath yields null.
        return item != null ? item.getVersion() : "0.9.5";
    }

    public String getUrl(long id) {

        McVersion item = mcVersionDao.load(id);
        return item != null ? item.getUrl() : "";
    }

    public String getMcVersionPath(long id) {

        McVersion item = mcVersionDao.load(id);
        return item != null ? item.getFilePath() : null;
    }

    public McVersion getMcVersionItem(long id) {

        McVersion item = mcVersionDao.load(id);
        if (item != null) {
            // 是否下载完成
            File file = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion/" + item.getFileName() + ".zip");
            boolean bDownLoad = file.isFile();
            item.setIsDownLoad(bDownLoad);
            // As in showMcVersionList, the flag and path reflect the disk at this moment and are
            // not persisted.
            item.setFilePath(file.isFile() ? file.getPath() : null);
        }

        return item;
    }

    public McVersion getMcVersionItem(String val) {

        // Matches a substring of the version text. With several matches, the row with the highest
        // id wins, and null means there was no match.
        WhereCondition condition = McVersionDao.Properties.Version.like("%" + val + "%");
        List<McVersion> items = mcVersionDao.queryBuilder().orderDesc(McVersionDao.Properties.Id).where(condition).list();

        List<McVersion> tempList = new ArrayList<McVersion>();
        for (McVersion item : items)
            tempList.add(item);

        return tempList.size() == 0 ? null : tempList.get(0);
    }

    public boolean getMcVersionMd5(String md5) {

        // LIKE without added wildcards acts as an equality test, which SQLite applies
        // case-insensitively for ASCII letters. Any % or _ inside md5 still acts as a wildcard.
        WhereCondition condition = McVersionDao.Properties.Md5Value.like(md5);
        List<McVersion> items = mcVersionDao.queryBuilder().where(condition).list();

        return !items.isEmpty();
    }
}
