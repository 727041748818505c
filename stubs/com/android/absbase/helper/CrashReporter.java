// Stands in for the base library's crash reporter (com.android.absbase, not served). It uploads
// nothing; the crash log is written by UncaughtHandler's listener through FileLogger.
package com.android.absbase.helper;

import android.content.Context;

public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
