// Stands in for the base library's Application (com.android.absbase, not served): reports each
// activity entering (started) and leaving (stopped) to onActivityEnter/onActivityLeave.
package com.android.absbase.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.absbase.AbsBase;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Sets the context as early as possible; its activity tracking is registered before the
        // callbacks below, so AbsBase.isBackground() is current when onActivityLeave runs.
        AbsBase.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onActivityEnter(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onActivityLeave(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void onActivityEnter(Activity activity) {
    }

    public void onActivityLeave(Activity activity) {
    }
}
