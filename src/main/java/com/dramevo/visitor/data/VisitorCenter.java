/*
 * Holds the guest account's nick name, tokens and user id in one static instance. saveGuestInfo
 * turns that instance into JSON with Gson, passes it to InfoStore, and then calls loadGuestInfo.
 * loadGuestInfo asks InfoStore to reload and returns mMe as it stands after that call.
 */
package com.dramevo.visitor.data;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.multiplayer.util.InfoStore;

public class VisitorCenter {


    private static VisitorCenter mMe;

    private String nickName;
    private String token;
    private String rongToken;
    private long userId;


    public static VisitorCenter getMe() {
        return mMe;
    }

    /**
     * The static field is the only result, since this method reads nothing itself.
     */
    public static VisitorCenter loadGuestInfo(Context context) {
        InfoStore.getInstance(context).loadVisitorInfo();
        return mMe;
    }

    /**
     * Creates the instance only when none exists, otherwise returns the current one.
     */
    public static VisitorCenter newInstance() {
        if (mMe == null)
            mMe = new VisitorCenter();
        return mMe;
    }

    public static void saveGuestInfo(Context context) {

        if (mMe != null) {
            Gson gson = new Gson();
            String s = gson.toJson(mMe);

            InfoStore.getInstance(context).saveVisitorInfo(s);

            loadGuestInfo(context);
        } else {

            // With no instance, null is saved in place of JSON.
            InfoStore.getInstance(context).saveVisitorInfo(null);
        }


    }


    public static void setMe(VisitorCenter me) {
        mMe = me;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRongToken() {
        return rongToken;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
