// Stands in for the analytics service (com.services.analytics, not served): keeps its settings and
// sends nothing.
package com.services.analytics;

import android.content.Context;

public class AnalyticsAgent {

    private static String appKey;

    private static boolean enabled;

    private static boolean debug;

    public static void init(Context context, String key, boolean enable, boolean debugMode) {
        appKey = key;
        enabled = enable;
        debug = debugMode;
    }
}
