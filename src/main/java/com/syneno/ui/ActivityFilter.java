package com.syneno.ui;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activities on which Base2Activity shows no prompt. None of the app's own activities is excluded.
 */
public class ActivityFilter {

    public static final Set<Class<? extends Activity>> EXCLUDED = new HashSet<>();

    public static boolean isExcluded(Activity activity) {
        return EXCLUDED.contains(activity.getClass());
    }
}
