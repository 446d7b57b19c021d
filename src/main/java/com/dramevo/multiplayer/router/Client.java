/*
 * Static bridge to the native router library. Java calls Start, Stop, the ping and port queries,
 * and Kick or Black, and the native side reports events through the static On methods. Each
 * callback wraps its data in a Message whose what is one of the ON_ codes and sends it to the
 * GameEventHandler set by setHandler. setHandler must therefore run before any event arrives, or
 * mHandler is null.
 */
package com.dramevo.multiplayer.router;

import android.os.Message;

import com.google.gson.Gson;
import com.dramevo.multiplayer.interfaces.GameEventHandler;

public class Client {

    public static final int ON_ERROR = 0x01;
    public static final int ON_ANNOUNCE = 0x02;
    public static final int ON_USER_IN = 0x03;
    public static final int ON_USER_OUT = 0x04;
    public static final int ON_NEW_MCPE = 0x05;

    /**
     * Result codes: zero is success, and every failure is negative, grouped in ranges.
     */
    public static final int RCErr_SUCCESS = 0;
    public static final int RCErr_UNKNOWN = -1;
    public static final int RCErr_Network = -2;
    public static final int RCErr_Proxy = -3;

    public static final int RCErr_Connect = -11;
    public static final int RCErr_ConnectAuth = -12;
    public static final int RCErr_ConnectTimeout = -13;

    public static final int RCErr_Disconnect = -31;
    public static final int RCErr_HostOff = -32;
    public static final int RCErr_HostKick = -33;

    public static final int RCErr_MultiLogin = -34;
    public static final int RCErr_GameOff = -35;

    public static final int RCErr_ProxyBuild = -51;
    public static final int RCErr_LaunchTimeout = -52;

    private static GameEventHandler mHandler;

    public static void setHandler(GameEventHandler handler) {
        mHandler = handler;
    }

    public static void OnError(int err) {
        Message message = new Message();
        message.what = ON_ERROR;
        message.obj = err;
        mHandler.sendMessage(message);
    }

    public static void OnAnnounce(String info) {
        Message message = new Message();
        message.what = ON_ANNOUNCE;
        message.obj = info;
        mHandler.sendMessage(message);
    }

    /**
     * The user travels as a Gson JSON string, which the handler parses back.
     */
    public static void OnUserIn(User user) {
        Message message = new Message();
        message.what = ON_USER_IN;
        message.obj = new Gson().toJson(user);
        mHandler.sendMessage(message);
    }

    public static void OnUserOut(long rid) {
        Message message = new Message();
        message.what = ON_USER_OUT;
        message.obj = rid;
        mHandler.sendMessage(message);
    }

    public static void OnNewMCPE() {
        Message message = new Message();
        message.what = ON_NEW_MCPE;
        mHandler.sendMessage(message);
    }

    /**
     * Routing and launching events are received but produce no message.
     */
    public static void OnRouting() {
    }
    public static void OnLaunching() {
    }

    /**
     * Returns one of the RCErr codes; callers treat anything other than RCErr_SUCCESS as a failed
     * start.
     */
    public static native int Start(boolean isHost, String nickName, String version, int gameType, int netType, long userID, String token, String serverAddr);
    public static native void Stop();
    public static native int SelfPing();
    public static native int HostPing();
    public static native int ProxyPort();
    public static native void Kick(long rid);
    public static native void Black(long rid);

    static {
        // Loads librouter when the class is first initialised, before any native method can be
        // called.
        System.loadLibrary("router");
    }
}
