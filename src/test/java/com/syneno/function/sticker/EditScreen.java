/*
 * Test helper that caches a 300x400 bitmap filled with PHOTO, builds the edit activity over it and
 * exposes the activity and its edit panel. Its methods click a view and return the panel's current
 * sticker, send a drag as a series of touch events, and render the panel to read one pixel. Each
 * action idles the main looper before returning.
 */
package com.syneno.function.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.R;
import com.syneno.app.AppApplication;
import com.syneno.app.EditActivity;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel;

import org.robolectric.Robolectric;

/** Opens the edit screen on a blue photo and drives it. */
public class EditScreen {
    /**
     * Solid photo colour, used to tell whether anything was drawn over the photo.
     */
    public static final int PHOTO = Color.rgb(40, 120, 200);
    public final Activity activity;
    public final EmojiEditPanel panel;

    public EditScreen() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        AppApplication.getInstance().setCachedBitmap(photo);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Runs posted work before the panel is looked up.
        idle();
        panel = activity.findViewById(R.id.edit_panel);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the current bean to StickerItem, so call it only after clicks that leave a sticker
     * current.
     */
    public StickerItem click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return (StickerItem) panel.getCurrentBean();
    }

    /** A drag from the first point through the others. */
    public static void drag(View view, float... xy) {
        // Values come in x, y pairs: the first pair is DOWN, the last is UP and any in between are
        // MOVE. With a single pair n is 0, so only a DOWN is sent.
        int n = xy.length - 2;
        for (int i = 0; i <= n; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    public int pixel(float x, float y) {
        // Draws the whole panel fresh on each call so the pixel reflects the current state, with x
        // and y truncated to ints.
        Bitmap b = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }
}
