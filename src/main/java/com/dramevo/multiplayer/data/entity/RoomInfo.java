/*
 * Describes one room: an id, a name, detail text, an address turned into a long by IpUtil.parseIp,
 * and a port held as a short.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.IpUtil;

public class RoomInfo {
	private short mID = 0;
	private String mRoomName = null;
	private String mRoomDetail = null;
	private long mRoomIP = 0;
	private short mRoomPort = 0;

	public RoomInfo(String name, String detail, short id, String ip, String port) {
		mID = id;
		mRoomName = name;
		mRoomDetail = detail;
		mRoomIP = IpUtil.parseIp(ip);
		// Integer.parseInt throws NumberFormatException on a port that is not numeric, so the
		// constructor fails. The parsed int is then cast to 16 bits.
		mRoomPort = (short) Integer.parseInt(port);
	}

	public int GetID() {
		return mID;
	}

	public String GetName() {
		return mRoomName;
	}

	public String GetDetail() {
		return mRoomDetail;
	}

	public long GetIP() {
		return mRoomIP;
	}

	public short GetPort() {
		return mRoomPort;
	}

	static short mIDBase = 1;
}
