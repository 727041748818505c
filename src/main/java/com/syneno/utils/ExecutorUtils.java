package com.syneno.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's one background executor, shared by its loaders and AsyncTask.
 */
public class ExecutorUtils {

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
