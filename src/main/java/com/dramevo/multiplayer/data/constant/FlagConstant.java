/*
 * Holds one string flag, whose text marks changed friend data.
 */
package com.dramevo.multiplayer.data.constant;

/**
 * 标识
 */
public class FlagConstant {

    public static final String FRIEND_DATA_CHANGED = "friend_data_changed";
}
