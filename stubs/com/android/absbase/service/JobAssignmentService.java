// Stands in for the base library's background job service (com.android.absbase, not served). The
// app hands it no jobs, so starting it has nothing to run.
package com.android.absbase.service;

import android.content.Context;

public class JobAssignmentService {

    public static void start(Context context) {
    }
}
