/*
 * Persists friend-request messages in a greenDAO database named "mc-friend-msg-db".
 * addRequestMessage reuses the stored row for a sender and receiver pair, and showRequestMessages
 * pages the requests addressed to the signed-in user. The single instance comes from getInstance,
 * and AccountCenter supplies the user id used for listing.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;

import java.util.ArrayList;
import java.util.List;

public class RequestMessageDbManager {

    private static RequestMessageDbManager me = null;
    private RequestMessageDbManager requestMessageDbManager;
    private Context mContext;
    private RequestMessageDao requestMessageDao;
    private SQLiteDatabase db;

    private RequestMessageDbManager(Context context) {

        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-friend-msg-db", null);
            db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            requestMessageDao = daoSession.getRequestMessageDao();
        } catch (Exception e) {
            String str = "LoadMcVer SQLiteDatabase : ";
            str += e;
            throw new RuntimeException(str, e);
        }
    }

    public static RequestMessageDbManager getInstance(Context context) {
        if (me == null) {
            me = new RequestMessageDbManager(context);
        }

        return me;
    }

    public void addRequestMessage(RequestMessage message) {
        RequestMessage dbmessage;
        // Looks for an earlier request between the same two users; the first match is updated in
        // place, so its key is kept.
        List<RequestMessage> list = requestMessageDao.queryBuilder()
                .where(RequestMessageDao.Properties.Sender.eq(message.getSender()))
                .where(RequestMessageDao.Properties.Receiver.eq(message.getReceiver()))
                .list();
        if (list != null && list.size() != 0) {
            dbmessage = list.get(0);
            // A stored row newer than the incoming one wins: an incoming time of 100 against a
            // stored 150 returns without writing. Equal times overwrite.
            if (dbmessage.getTime() > message.getTime()) {
                return;
            }
        } else {
            dbmessage = new RequestMessage();
        }

        // A null name or text falls back to empty text and a null accept flag to false. A null
        // picture URL becomes the literal text "null".
        dbmessage.setName(message.getName() == null ? "" : message.getName());
        dbmessage.setPicUrl(message.getPicUrl() == null ? "null" : message.getPicUrl());
        dbmessage.setReceiver(message.getReceiver());
        dbmessage.setSender(message.getSender());
        dbmessage.setSex(message.getSex());
        dbmessage.setText(message.getText() == null ? "" : message.getText());
        dbmessage.setIsAccept(message.getIsAccept() == null ? false : message.getIsAccept());
        dbmessage.setTime(message.getTime());
        requestMessageDao.insertOrReplace(dbmessage);
    }

    public void deleteRequestMessage(RequestMessage message) {
        requestMessageDao.delete(message);
    }

    public void removeMsgDb() {
        try {
            requestMessageDao.deleteAll();
        } catch (Exception e) {
            Log.e("removeMsgDb", e.toString());
        }
    }

    public List<RequestMessage> showRequestMessages(int pageIndex, int rows) {

        List<RequestMessage> tempList = new ArrayList<RequestMessage>();
        // Returns an empty list if the DAO was never set.
        if (requestMessageDao == null)
            return tempList;

        long userId = AccountCenter.NewInstance().getUserId();

        // Pages start at 1, so page 2 with 20 rows skips the 20 newest requests received by the
        // current user.
        int beginPos = (pageIndex - 1) * rows;
        List<RequestMessage> items = requestMessageDao.queryBuilder()
                .where(RequestMessageDao.Properties.Receiver.eq(userId))
                .orderDesc(RequestMessageDao.Properties.Time).offset(beginPos).limit(rows).list();
        for (RequestMessage item : items)
            tempList.add(item);

        return tempList;
    }
}
