package com.syneno.core;

/**
 * Work run once at the end of the ads set-up in every process. This app has none yet.
 */
public class StartupTasks {

    public static void run() {
    }
}
