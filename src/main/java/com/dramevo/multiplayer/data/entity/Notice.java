/*
 * Holds one notice: a title, a message, a send time, a start and a stop time, and whether it has
 * been seen. The times are plain longs, and this class does not convert them or fix a unit.
 */
package com.dramevo.multiplayer.data.entity;

public class Notice {
	private String msg;
	private String title;
	private long sendTime;
	private long startTime;
	private long stopTime;
	/**
	 * Read by isLook() and written by setIsLook(); it starts false.
	 */
	private boolean isLook;

	public String getMsg() {
		return msg;
	}

	public long getSendTime() {
		return sendTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public String getTitle() {
		return title;
	}

	public boolean isLook() {
		return isLook;
	}

	public void setIsLook(boolean isLook) {
		this.isLook = isLook;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
