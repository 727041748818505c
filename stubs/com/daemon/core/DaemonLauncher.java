// Stands in for the keep-alive daemon library (com.daemon.core, not served): no second process;
// it creates the named AdditionalInterface class and calls it in this process.
package com.daemon.core;

import android.content.Context;

import com.android.absbase.daemon.AdditionalInterface;

public class DaemonLauncher {

    public static void start(Context context, String packageName, String additionalClass)
            throws ReflectiveOperationException {
        AdditionalInterface additional = (AdditionalInterface) Class.forName(additionalClass)
                .getDeclaredConstructor().newInstance();
        additional.additional(context);
    }
}
