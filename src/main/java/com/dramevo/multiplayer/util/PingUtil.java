/*
 * Holds event-logging stubs that do nothing, plus a ping helper. pingLatency runs the system ping
 * command against the given host and reads its output line by line. It returns the
 * whole-millisecond part of the average round-trip time, or an empty string when no average line
 * appears or anything throws.
 */
package com.dramevo.multiplayer.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingUtil {

    public static boolean logEnabled = false;

    public static void reportEvent(String category,String action,String label){}

    public static void sendDelayedLog(String category,String action,String label,long delay)
    {
        if(!logEnabled)
            return;

    }

    public static String pingLatency(String ip){

        String line = new String();
        String temp = new String();
        String pkglost = new String();
        String latency = new String();
        try
        {
            Process p = Runtime.getRuntime().exec(new String[] { "ping", "-c 4", ip });
            InputStreamReader input = new InputStreamReader(p.getInputStream());
            BufferedReader in = new BufferedReader(input);
            while ((line = in.readLine()) != null)
            {
                if (line.contains("packet loss"))
                {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    temp = line.substring(i + 10, j + 1);
                    pkglost = temp;
                }
                if (line.contains("avg"))
                {
                    // Starting the search at index 20 skips the slashes in the label. For example,
                    // rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms gives the slash at 29
                    // and the dot at 32, so latency is 20.
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    latency = line.substring(i + 1, j);
                }
            }
            in.close();
            return latency;
        }
        catch (Exception ioe)
        {
            return latency;
        }
    }
}
