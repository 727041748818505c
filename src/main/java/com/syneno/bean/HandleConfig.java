package com.syneno.bean;

import com.android.absbase.BaseApp;
import com.android.absbase.utils.ScreenUtils;

/**
 * Handle sizes of the edit items, and the edit state that the sticker settings keep per sticker:
 * saturation (1 unchanged, 0 gray), alpha (the fade, 0 unfaded), paint mode, style and width.
 */
public class HandleConfig {
    public static final int HANDLE_SIZE = ScreenUtils.dpToPx(BaseApp.getContext(), 12f);
    public static final int HANDLE_RADIUS = ScreenUtils.dpToPx(BaseApp.getContext(), 12f);

    private float saturation = 1f;
    private float alpha = 0f;
    private int paintMode = 0;
    private int paintStyle = 0;
    private int paintWidth = 50;

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getPaintMode() {
        return paintMode;
    }

    public void setPaintMode(int paintMode) {
        this.paintMode = paintMode;
    }

    public int getPaintStyle() {
        return paintStyle;
    }

    public void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
    }

    public int getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }
}
