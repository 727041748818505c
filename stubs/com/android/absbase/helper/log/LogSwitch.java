// Stands in for the base library's log switch (com.android.absbase, not served).
package com.android.absbase.helper.log;

public class LogSwitch {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogSwitch.enabled = enabled;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
