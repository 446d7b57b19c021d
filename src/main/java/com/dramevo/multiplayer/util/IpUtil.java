/*
 * Converts dotted IPv4 text to an int with the first octet in the lowest byte; input that does not
 * split into exactly four parts gives 0.
 */
package com.dramevo.multiplayer.util;

public class IpUtil {
    public static int parseIp(String server) {
        String[] segs = server.split("\\.");
        int ip = 0;
        if (segs.length == 4) {
            byte[] data = new byte[segs.length];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(segs[i]);
            }
            ip = bytesToInt(data);
        }
        return ip;
    }

    private static int bytesToInt(byte[] value) {
        int rValue = 0xFF & value[0] | 0xFF00 & (value[1] << 8)
                | 0xFF0000 & (value[2] << 16) | 0xFF000000 & (value[3] << 24);
        return rValue;
    }
}
