// Stands in for the base library's context holder BaseApp (com.android.absbase, not served).
package com.android.absbase;

import android.content.Context;

public class BaseApp {

    public static Context getContext() {
        return AbsBase.getContext();
    }
}
