// Stands in for the base library's context holder Act (com.android.absbase, not served).
package com.android.absbase;

import android.content.Context;

public class Act {

    public static Context getContext() {
        return AbsBase.getContext();
    }
}
