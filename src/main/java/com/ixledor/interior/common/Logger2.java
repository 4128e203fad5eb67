/*
 * Static logging entry points called across this package, for example from FirebaseAnalyticsHelper
 * and ImageUtils. Callers still build their message strings, but nothing is recorded anywhere.
 */
package com.ixledor.interior.common;

/**
 * Logging facade; every call is a no-op.
 */
public class Logger2 {

    public static void logTrace(String msg) {
    }

    public static void logDebug(String location, String msg) {
    }

    public static void logNote(String msg) {
    }

    public static void logVerbose(String source, String msg) {
    }

    public static void logInfo(String olcation, String msg) {
    }

    public static void logWarning(String location, String msg) {
    }

    /**
     * The Throwable is accepted and dropped, so failures reported only through here leave no stack
     * trace.
     */
    public static void logError(String location, String msg, Throwable t) {
    }

    public static void log(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }

    public static void print(String msg) {
    }
}
