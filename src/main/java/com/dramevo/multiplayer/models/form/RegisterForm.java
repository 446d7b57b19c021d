/*
 * Mutable holder for seven user values: sex as an int, and user id, picture URL, details,
 * birthday, nick name and password as strings. Two constructors fill it: the shorter one leaves
 * uid and password null, and the longer one sets every field. Each field has a plain getter and
 * setter with no checks or conversion, so birthday stays in whatever string form the caller
 * passes.
 */
package com.dramevo.multiplayer.models.form;

public class RegisterForm {
    private String uid;
    private int sex;
    private String picUrl;
    private String details;
    private String birthday;
    private String nickName;
    private String password;

    /**
     * Leaves uid and password null until their setters are called.
     */
    public RegisterForm(int sex, String picUrl, String details, String birthday, String nickName) {
        this.sex = sex;
        this.picUrl = picUrl;
        this.details = details;
        this.birthday = birthday;
        this.nickName = nickName;
    }

    public RegisterForm(int sex, String uid, String picUrl, String details, String birthday, String nickName, String password) {
        this.sex = sex;
        this.uid = uid;
        this.picUrl = picUrl;
        this.details = details;
        this.birthday = birthday;
        this.nickName = nickName;
        this.password = password;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
