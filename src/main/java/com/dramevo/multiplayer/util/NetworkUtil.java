/*
 * Asks ConnectivityManager for the active network and sorts it first by transport and then, for
 * mobile networks, by radio subtype into the NetType codes. Only static calls are possible.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dramevo.multiplayer.data.entity.NetType;

/**
 * Connection probe; the codes are NetType's, so NetType.TypeToString names them.
 */
public final class NetworkUtil {

    /**
     * Private, so no instances can be created.
     */
    private NetworkUtil() {
    }

    /**
     * 0 no connection, 1 Wi-Fi, 2 to 5 a 2G to 5G mobile network, 6 anything else.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated as having no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.emNotNetWork;
        }
        // Wi-Fi is checked before mobile, so an active Wi-Fi network reports Wi-Fi.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.emWifi;
        }
        // Transports other than Wi-Fi or mobile, such as ethernet, are reported as emUnknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.emUnknown;
        }
        // Maps the mobile radio subtype to a generation; for example, LTE maps to em4G and HSPA
        // maps to em3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.em2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.em3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.em4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.em5G;
            // Any subtype not listed, including an unknown one, gives emUnknown.
            default:
                return NetType.emUnknown;
        }
    }
}
