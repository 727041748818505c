/*
 * Static logging facade in which every method, including the enable and debug switches, has an
 * empty body, so a call here has no effect.
 */
package com.syneno.log;

public class Logger {

    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void logInfo(String s) {
    }

    public static void logEvent(String s) {
    }

    public static void logEventValue(String s, String value) {
    }

    public static void logError(String s) {
    }

    public static void logEventWithParams(String s, String firstParam, String secondParam) {
    }

    public static void logWarning(String s) {
    }
}
