// Stands in for the base library's task type (com.android.absbase, not served): a Runnable with a
// priority that execute() runs on the main thread.
package com.android.absbase.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class PriorityTask implements Runnable {

    protected final int priority;

    public PriorityTask(int priority) {
        this.priority = priority;
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public void execute() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run();
        } else {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }
}
