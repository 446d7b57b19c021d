/*
 * Stores blocked users in a local greenDAO SQLite database named "mc-blacklist-db" and offers add,
 * delete, paged listing, count and id listing over it. Callers reach it through getInstance, which
 * keeps one shared manager per process. The DAO opened in the constructor backs every other
 * method.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.BlackDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class BlacklistManage {

    /**
     * Created lazily by getInstance; later calls return this instance whatever Context they pass.
     */
    private static BlacklistManage me = null;
    private Context mContext;

    private BlackDao blackDao;
    private SQLiteDatabase db;

    public BlacklistManage(Context context) {
        mContext = context;
        try {
            // Any failure while opening the database is rethrown unchecked, so a manager never
            // exists without a DAO.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-blacklist-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            blackDao = daoSession.getBlackDao();
        } catch (Exception e) {
            String str = "BlacklistManage SQLiteDatabase : ";
            str += e;
            throw new RuntimeException(str, e);
        }
    }

    public static BlacklistManage getInstance(Context context) {
        if (me == null) {
            me = new BlacklistManage(context);
        }
        return me;
    }

    public void addBlackItem(Black item) {

        Black black = new Black();
        // The primary key is the user id, so insertOrReplace overwrites an earlier entry for the
        // same user instead of adding a second one; a null user id is stored as key 0.
        black.setId(item.getUserId() == null ? 0 : item.getUserId());
        black.setUserId(item.getUserId() == null ? 0 : item.getUserId());
        black.setLevel(item.getLevel() == null ? 0 : item.getLevel());
        // Null fields get defaults: sex 2, an empty nickname, and the literal text "null" as the
        // picture URL.
        black.setSex(item.getSex() == null ? 2 : item.getSex());
        black.setNickName(item.getNickName() == null ? "" : item.getNickName());
        black.setPicUrl(item.getPicUrl() == null ? "null" : item.getPicUrl());
        black.setIsVisitor(item.getIsVisitor() == null ? 0 : item.getIsVisitor());
        blackDao.insertOrReplace(black);
    }

    public void deleteItem(long userId) {

        // Deleting an id that has no row does nothing.
        Black black = blackDao.load(userId);
        if (black != null) {
            blackDao.delete(black);
        }
    }

    public List<Black> showBlacklist(int pageIndex, int rows) {

        // Pages are numbered from 1, so page 3 with 20 rows skips 40 rows. Only rows whose
        // IsVisitor is 0 are returned, highest user id first.
        int beginPos = (pageIndex - 1) * rows;
        List<Black> blacks = blackDao.queryBuilder().orderDesc(BlackDao.Properties.UserId).where(BlackDao.Properties.IsVisitor.like("0")).offset(beginPos).limit(rows).list();

        List<Black> tempList = new ArrayList<Black>();
        for (Black black : blacks)
            tempList.add(black);

        return tempList;
    }

    public long getCount() {
        return blackDao.count();
    }

    public List<Long> getUserIdList() {
        // Returns at most 256 ids, highest first; unlike showBlacklist, this also includes visitor
        // rows.
        List<Black> blacks = blackDao.queryBuilder().orderDesc(BlackDao.Properties.UserId).limit(256).list();

        List<Long> tempList = new ArrayList<Long>();
        for (Black black : blacks)
            tempList.add(black.getUserId());

        return tempList;
    }

    public void removeBlackAll() {
        try {
            // Errors while clearing the table are only logged.
            blackDao.deleteAll();
        } catch (Exception e) {
            Log.e("removeMsgDb", e.toString());
        }
    }
}
