/*
 * Holds the logged-in user's profile as a process-wide shared instance, with plain fields and
 * accessors that Gson serializes as a whole. Static helpers persist that instance as JSON through
 * InfoStore and reload it, log the user out of the app and chat service, test login by a nonzero
 * userId, and adjust follow and fan counters. Age text is derived from a "year-month-day" birthday
 * string.
 */
package com.dramevo.multiplayer.data.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.nehtener.minemultiplayer.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class AccountCenter {
    private long created;
    private String dailyTask;
    private String email;
    private String phone;
    private int fansCount;
    private String platform;
    private int sex;
    private String token;
    private long userId;
    private int followCount;
    private int friendCount;
    private long id;
    private String details;
    private long modified;
    private String nickName;
    private String picUrl;
    private int level;
    private long growth;
    private String birthday;
    /**
     * Shared instance used by the static helpers; null means no account is loaded, and every
     * helper checks for that.
     */
    private static AccountCenter object = null;



    /**
     * Splits on "-" and parses each part, so "1990-05-17" gives [1990, 5, 17]; strings of four
     * characters or fewer give an empty list, and a non-numeric part throws NumberFormatException.
     */
    public List<Integer> getAgeList(String birthday){
        List<Integer> ages=new ArrayList<>();
        if(birthday!=null&&birthday.length()>4){
            String bstr[]=birthday.split("-");
            for(String b : bstr){
                ages.add(Integer.valueOf(b));
            }
        }
        return ages;
    }

    public String getAgeString(Context context){
        List<Integer> ages=getAgeList(birthday);
        // Only a full three-part date is used; anything else yields "0" followed by the age unit
        // string.
        if(ages.size()==3){
           // The stored month counts from 1, Calendar's from 0.
           return CommonUtil.getAgeText(context,ages.get(0),ages.get(1)-1,ages.get(2));
        }
        return "0"+context.getString(R.string.ageUnits);
    }

    public String getBirthday() {
        return birthday;
    }

    public long getCreated() {
        return created;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public long getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public long getModified() {
        return modified;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLevel() {
        return level;
    }

    public long getGrowth() {
        return growth;
    }

    public String getDailyTask() {
        return dailyTask;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {

        this.userId = userId;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public void setDailyTask(String dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }




    /**
     * Creates the shared instance on first call and returns the existing one afterwards.
     */
    public static AccountCenter NewInstance(){
        if(object==null){
            object=new AccountCenter();
        }
        return object;
    }

    /**
     * Can return null before NewInstance or setObject has run.
     */
    public static AccountCenter getObject() {
        return object;
    }

    /**
     * Replaces the shared instance without persisting it; the overload below also saves it.
     */
    public static void setObject(AccountCenter account) {
        object = account;
    }

    public static void setObject(AccountCenter account, Context context) {
        object = account;
        saveUserInfo(context);
    }

    /**
     * Serializes the whole instance to JSON, stores it, reloads it through InfoStore and resets
     * the token dialog flag; with no instance, stored info is set to null.
     */
    public static void saveUserInfo(Context context){
        if(object!=null){
            Gson gson=new Gson();
            InfoStore.getInstance(context).saveUserInfo(gson.toJson(object));
            loadUserInfo(context);
            ApiExecutor.tokenDialogShown = false;
        }else{
            InfoStore.getInstance(context).saveUserInfo((String) null);
        }
    }

    public static void loadUserInfo(Context context){
        InfoStore.getInstance(context).loadUserInfo();
    }

    /**
     * Clears stored user info and the chat token, logs out of RongIM while ignoring any exception,
     * calls exitApp with no callback, reloads, then opens AccountActivity in login mode with
     * request code 10000 and finishes the caller; context must be an Activity or the cast throws.
     */
    public static void logout(Context context){
        InfoStore.getInstance(context).saveUserInfo("");
        InfoStore.getInstance(context).putString("rongToken", (String) null);
        try {
            if (RongIM.getInstance() != null) //断开连接融云
                RongIM.getInstance().logout();
            InfoStore.getInstance(context).putString("rongToken", (String) null);
        } catch (Exception e){}
        WebApi.exitApp(context, (ApiCallback) null);
        loadUserInfo(context);

        ((Activity) context).startActivityForResult(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true), 10000);
        ((Activity) context).finish();
    }

    public static boolean isLogin(){
        // A loaded account with userId 0 counts as logged out.
        return object!=null&&object.getUserId()!=0;
    }

    /**
     * Does nothing when no account is loaded.
     */
    public static void increaseFollowCount(){
        if(object!=null){
            object.setFollowCount(object.getFollowCount()+1);
        }
    }

    public static void decreaseFollowCount(){
        if(object!=null){
            // Clamped so a count of 0 stays 0 instead of going negative.
            object.setFollowCount(Math.max(object.getFollowCount() - 1, 0));
        }
    }

    public static void increaseFansCount(){
        if(object!=null){
            object.setFansCount(object.getFansCount()+1);
        }
    }

    public static void decreaseFansCount(){
        if(object!=null){
            // Same clamp as the follow count: 0 stays 0.
            object.setFansCount(Math.max(object.getFansCount() - 1, 0));
        }
    }

}
