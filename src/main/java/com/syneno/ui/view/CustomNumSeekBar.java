/*
 * Draws a rounded track and a white round thumb, and turns touches into a value from 0 to MAX.
 * trackTo maps a touch x onto the track, which runs between the thumb's centres at either end. One
 * touch calls start on down, a change only when the rounded value differs, and stop on up or
 * cancel. setProgress stores any int as given.
 */
package com.syneno.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar from 0 to 100. A drag reports start, changes and stop to the listener; setProgress
 * from code only moves the thumb.
 */
public class CustomNumSeekBar extends View {
    private static final int MAX = 100;

    private OnNumSeekBarChangeListener listener;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are fixed in dp at construction: at density 2 they are 16px and 8px.
     */
    private final float thumbRadius;
    private final float trackHeight;

    public CustomNumSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackHeight = 4 * density;
    }

    public void setOnSeekBarChangeListener(OnNumSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Only redraws; no listener is called here.
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action keeps pointer-index bits from hiding the event type.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    // Start is reported before the first trackTo, so the listener sees start
                    // before any change.
                    listener.onStartTrackingTouch(this);
                }
                trackTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is applied before stop, so the last value reaches the listener
                // first.
                trackTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // True for every event, so after DOWN the view keeps getting MOVE and UP.
        return true;
    }

    private void trackTo(float x) {
        // At width 200 and radius 16, x=100 gives 84/168 = 0.5, or 50. x=10 clamps to 0 and x=190
        // clamps to 100.
        float fraction = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        int value = Math.round(Math.max(0, Math.min(1, fraction)) * MAX);
        // Moves that round to the same value are not reported.
        if (value != progress) {
            setProgress(value);
            if (listener != null) {
                listener.onProgressChanged(this, value, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The track is inset by the thumb radius, so the thumb at 0 or 100 stays inside the view.
        RectF track = new RectF(thumbRadius, cy - trackHeight / 2, getWidth() - thumbRadius, cy + trackHeight / 2);
        drawTrack(canvas, track);
        paint.setColor(Color.WHITE);
        // This is the inverse of trackTo: progress 50 puts the thumb centre at the track's middle.
        canvas.drawCircle(track.left + track.width() * progress / MAX, cy, thumbRadius, paint);
    }

    /**
     * Draws the bar under the thumb.
     */
    protected void drawTrack(Canvas canvas, RectF track) {
        // The paint is shared; onDraw sets white after this call, so an override's colour never
        // reaches the thumb.
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(track, trackHeight / 2, trackHeight / 2, paint);
    }
}
