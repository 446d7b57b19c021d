/*
 * Both log methods have empty bodies, so calls produce no output.
 */
package com.dramevo.multiplayer.util;

public class Logger {
    public static void log(String message) {
    }

    public static void log(String tag, String message) {
    }
}
