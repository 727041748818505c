// Stands in for the base library's screen helper (com.android.absbase, not served): sizes from the
// DisplayMetrics.
package com.android.absbase.utils;

import android.content.Context;
import android.util.TypedValue;

import com.android.absbase.AbsBase;

/**
 * Converts dp and sp to rounded pixels and reads screen width and height from display metrics.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return getScreenWidth(AbsBase.getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AbsBase.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
