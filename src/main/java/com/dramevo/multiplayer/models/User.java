package com.dramevo.multiplayer.models;

/**
 * Reply to login, registration and profile calls. Its JSON is saved as the stored account and read
 * back as AccountCenter, so it carries the same fields; code 0 means the account is ready.
 */
public class User {
    /**
     * The fields mirror AccountCenter's, as the class note says, so a field that is added or
     * renamed here has to match there.
     */
    private int code;
    /**
     * id and userId are separate fields; getUserId returns userId, and id has no getter.
     */
    private long id;
    private long userId;
    private String token;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String platform;
    private String email;
    private String phone;
    private int level;
    private long growth;
    private int fansCount;
    private int followCount;
    private int friendCount;
    private String dailyTask;
    private long created;
    private long modified;

    public int getCode() {
        return code;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }
}
