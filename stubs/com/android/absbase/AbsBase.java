// Stands in for the base library's entry point (com.android.absbase, not served): keeps the
// application context and tracks which of the app's activities are started and resumed.
package com.android.absbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AbsBase {

    private static Application application;

    private static int startedCount;

    private static Activity topActivity;

    /**
     * Safe to call more than once: a second call with the same application changes nothing.
     */
    public static void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        startedCount = 0;
        topActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return application;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    /**
     * True when no activity of the app is started.
     */
    public static boolean isBackground() {
        return startedCount <= 0;
    }

    /**
     * The resumed activity of the app, or null when none is resumed.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }
}
