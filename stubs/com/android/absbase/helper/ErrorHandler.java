// Stands in for the base library's error handler type (com.android.absbase, not served): only its
// callback is used.
package com.android.absbase.helper;

public class ErrorHandler {

    public interface Callback {

        /**
         * Returns true when the error was dealt with.
         */
        boolean onError(Thread thread, Throwable ex);

        void onErrorHandled(Thread thread, Throwable ex);
    }
}
