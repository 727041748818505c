// Stands in for the base library's daemon hook (com.android.absbase, not served): the class that
// the keep-alive daemon creates and calls.
package com.android.absbase.daemon;

import android.content.Context;

public interface AdditionalInterface {

    void additional(Context context);

    void checkAdditional(Context context);
}
