/*
 * Handler that routes each Message to an abstract method by its what code. Code 1 carries an
 * Integer error, 2 an announcement String, 3 a user name String and 4 a Long uid. Code 5 carries
 * no payload. Any other code is ignored.
 */
package com.dramevo.multiplayer.interfaces;

import android.os.Handler;
import android.os.Message;

public abstract class GameEventHandler extends Handler {

    public abstract void onAnnounce(String announce);
    public abstract void onError(int error);
    public abstract void onUserIn(String name);
    public abstract void onUserOut(long uid);
    public abstract void onNewMCPELinked();

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // obj must have the type cast below. For cases 1 and 4 a null obj throws when it is
        // unboxed.
        switch (msg.what) {
            case 1:
                Integer error = (Integer) msg.obj;
                onError(error);
                break;

            case 2:
                String announce = (String) msg.obj;
                onAnnounce(announce);
                break;

            case 3:
                String name = (String) msg.obj;
                onUserIn(name);
                break;

            case 4:
                long uid = (Long) msg.obj;
                onUserOut(uid);
                break;

            case 5:
                onNewMCPELinked();

        }
    }
}
