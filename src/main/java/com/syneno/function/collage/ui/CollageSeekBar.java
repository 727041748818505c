/*
 * A CustomNumSeekBar that draws its track as a left-to-right gradient once colors are set, and
 * draws the parent's plain track otherwise.
 */
package com.syneno.function.collage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.syneno.ui.view.CustomNumSeekBar;

/**
 * A seek bar whose bar may show a gradient from left to right.
 */
public class CollageSeekBar extends CustomNumSeekBar {
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] gradientColors;

    public CollageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundGradientColor(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    @Override
    protected void drawTrack(Canvas canvas, RectF track) {
        // Without gradient colors the parent draws the track as usual.
        if (gradientColors == null) {
            super.drawTrack(canvas, track);
            return;
        }
        // The shader is rebuilt on each draw to span the current track. The colors are spread
        // evenly because the positions are null, and CLAMP holds the end colors.
        gradientPaint.setShader(new LinearGradient(track.left, 0, track.right, 0, gradientColors, null, Shader.TileMode.CLAMP));
        // A corner radius of half the height gives the track fully rounded ends.
        canvas.drawRoundRect(track, track.height() / 2, track.height() / 2, gradientPaint);
    }
}
