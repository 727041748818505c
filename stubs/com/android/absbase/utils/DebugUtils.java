// Stands in for the base library's debug helper (com.android.absbase, not served).
package com.android.absbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.absbase.AbsBase;

public class DebugUtils {

    /**
     * The app's debuggable flag.
     */
    public static boolean isDebug() {
        Context context = AbsBase.getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
