// Stands in for the base library's main-thread handler (com.android.absbase, not served).
package com.android.absbase.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
