// Stands in for the base library's uncaught-exception handler (com.android.absbase, not served):
// asks the listener first, then hands the crash to the handler that was installed before.
package com.android.absbase.helper;

import android.content.Context;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public interface Listener {

        /**
         * Returns true when the crash was dealt with, so the previous handler is not called.
         */
        boolean onCrash(Thread t, Throwable e);

        boolean onCrashHandled(Thread t, Throwable e);
    }

    private static UncaughtHandler instance;

    private Thread.UncaughtExceptionHandler previous;

    private Listener listener;

    public static synchronized UncaughtHandler with(Context context) {
        if (instance == null) {
            instance = new UncaughtHandler();
        }
        return instance;
    }

    public void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (listener != null && listener.onCrash(t, e)) {
            listener.onCrashHandled(t, e);
            return;
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
