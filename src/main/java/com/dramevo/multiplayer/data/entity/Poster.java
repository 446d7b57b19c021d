/*
 * Holds one poster entry: an id, a map of image links keyed by string, a time, an open flag and a
 * target link.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.HashMap;

public class Poster {
	private long id;
	/**
	 * The map is stored and returned by reference. Changes a caller makes to it after setImgs or
	 * getImgs affect this object.
	 */
	private HashMap<String, String> imgs;
	private long time;
	private boolean isOpen;
	private String url;

	public long getId() {
		return id;
	}

	public HashMap<String, String> getImgs() {
		return imgs;
	}

	public long getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgs(HashMap<String, String> imgs) {
		this.imgs = imgs;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
