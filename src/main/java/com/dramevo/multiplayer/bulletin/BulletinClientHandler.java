/*
 * Unpacks Android messages and routes them to two abstract callbacks: what 0 carries a Bundle with
 * "gameId" and "message", and what 1 carries only the item id in obj.
 */
package com.dramevo.multiplayer.bulletin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class BulletinClientHandler extends Handler {
	public abstract void onItemUpdate(String gameId, String message);
	public abstract void onItemClose(String gameId);
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				Bundle data = msg.getData();
				onItemUpdate(data.getString("gameId"), data.getString("message"));
				break;
			case 1:
				onItemClose((String)msg.obj);
				break;
		}
	}
}
