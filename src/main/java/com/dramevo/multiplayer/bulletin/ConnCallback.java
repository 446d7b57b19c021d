package com.dramevo.multiplayer.bulletin;

/**
 * Receives a Conn's events: the connection being lost, and each message pushed for an item.
 */
public interface ConnCallback {
	public void onDisconnect();
	public void onMessage(String item, String message);
}
