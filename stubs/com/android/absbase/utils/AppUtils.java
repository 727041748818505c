// Stands in for the base library's app helper (com.android.absbase, not served).
package com.android.absbase.utils;

import android.app.Application;
import android.content.Context;

import com.android.absbase.AbsBase;

public class AppUtils {

    /**
     * isForeground reads AbsBase's activity tracking, which this makes sure is set up.
     */
    public static void init(Context context) {
        AbsBase.init((Application) context.getApplicationContext());
    }

    /**
     * True while an activity of the app with this package name is started.
     */
    public static boolean isForeground(Context context, String packageName) {
        return context.getPackageName().equals(packageName) && !AbsBase.isBackground();
    }
}
