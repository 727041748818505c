// Stands in for the base library's context holder E (com.android.absbase, not served; the name is
// the library's own).
package com.android.absbase;

import android.content.Context;

public class E {

    public static Context E() {
        return AbsBase.getContext();
    }
}
