/*
 * Describes one player in a game: an id, a name, an IP held as a long, and friend and follower
 * flags.
 */
package com.dramevo.multiplayer.data.entity;

public class GamePlayerInfo {
	/**
	 * Fields are public and also have getters and setters, so callers may use either path. Both
	 * paths read and write the same storage.
	 */
	public long id;
	public String name;
	public long ip;
	public boolean isFriend;
	public boolean isFollower;

	public long getId() {
		return id;
	}

	public long getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}

	public boolean isFollower() {
		return isFollower;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIp(long ip) {
		this.ip = ip;
	}

	public void setIsFollower(boolean isFollower) {
		this.isFollower = isFollower;
	}

	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setName(String name) {
		this.name = name;
	}
}
