package com.syneno.ui;

import android.content.Context;

/**
 * The UI settings given at start-up. The first commit passes (app, 2, 0, null) and reads none of
 * them back, so the values are only kept, under neutral names.
 */
public class UiConfig {

    private static Context context;

    private static int first;

    private static int second;

    private static Object extra;

    public static void init(Context context, int first, int second, Object extra) {
        UiConfig.context = context.getApplicationContext();
        UiConfig.first = first;
        UiConfig.second = second;
        UiConfig.extra = extra;
    }
}
