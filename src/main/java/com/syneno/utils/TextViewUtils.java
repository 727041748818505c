package com.syneno.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * Gives the app's labels one look: the default bold face.
     */
    public static void applyStyle(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
