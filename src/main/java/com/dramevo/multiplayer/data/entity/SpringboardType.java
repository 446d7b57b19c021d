/*
 * Lists integer codes that name navigation targets, such as follow, fan and friend lists, settings
 * pages, account and email steps and blacklist removal, for callers to pass and compare as plain
 * ints.
 */
package com.dramevo.multiplayer.data.entity;

public class SpringboardType {
    /**
     * The codes run from 0 to 21 with no gaps or repeats; a new target should take the next free
     * value, 22, so it can't collide with an existing case in a switch.
     */
    public final static int FOCUS = 0;
    public final static int FANS = 1;
    public final static int FRIEND = 2;
    public final static int ABOUT_US = 3;
    public final static int GAME_SETTING = 4;
    public final static int EVERY_DAY_TASK = 5;
    public final static int COMMON_PROBLEMS = 6;
    public final static int WHAT_GROWTH_VALUE = 7;
    public final static int ADD_FRIEND = 8;
    public final static int DELETE_FRIEND = 9;
    public final static int UPDATE_USER_INFO = 10;
    public final static int UPDATE_USER_PASSWORD = 11;
    public final static int CREATE_ROOM_FRAGMENT = 12;
    public final static int SWITCH_VERSION = 13;
    public final static int ACCOUNT_SETTING = 14;
    public final static int MOBILE_PHONE = 15;
    public final static int SELECT_LOCATION = 16;
    public final static int THANKS_LIST = 17;
    public final static int SWITCH_LOCAL = 18;
    public final static int ASSOCIATE_EMAIL = 19;
    public final static int FINISH_ASSOCIATE_EMAIL = 20;
    public final static int REMOVE_BLACKLIST = 21;


}
