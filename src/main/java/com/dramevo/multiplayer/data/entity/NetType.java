/*
 * Numeric network-connection codes from 0 to 6, with their English labels.
 */
package com.dramevo.multiplayer.data.entity;

public class NetType {

	public static final short emNotNetWork = 0; // 表示没有网络
	public static final short emWifi = 1;// 表示当前连接的是wifi
	public static final short em2G = 2;// 表示当前连接的是2G
	public static final short em3G = 3;// 表示当前连接的是3G
	public static final short em4G = 4;// 表示当前连接的是4G
	public static final short em5G = 5;// 表示当前连接的是5G
	public static final short emUnknown = 6;// 表示当前连接的是未知

	public static String TypeToString(int type) {
		// The code indexes types directly, so it must lie in 0 to 6; for example, em4G (4) gives
		// "4G".
		return types[type];
	}

	/**
	 * The order must match the em codes above, because each code is the index of its label.
	 */
	public static String types[] = {"no network connection", "WIFI", "2G", "3G", "4G", "5G", "unknown"};
}
