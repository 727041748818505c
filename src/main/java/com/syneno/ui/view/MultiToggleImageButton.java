package com.syneno.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows one of several colours, one for each state, under its label.
 */
public class MultiToggleImageButton extends Button {
    private int[] colorResIds = new int[0];
    private int state;

    public MultiToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorResIds(int[] colorResIds) {
        this.colorResIds = colorResIds;
        setState(state);
    }

    /**
     * Shows the colour of the state; the label turns black on light colours, white on dark ones.
     */
    public void setState(int state) {
        this.state = state;
        if (state < 0 || state >= colorResIds.length) {
            return;
        }
        int color = getResources().getColor(colorResIds[state]);
        setBackgroundColor(color);
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        setTextColor(brightness >= 128 ? Color.BLACK : Color.WHITE);
    }
}
