/*
 * Drives the sticker editor through EditScreen under Robolectric with native graphics, so each
 * edit is checked by reading rendered pixels with screen.pixel(). Each test adds a sticker,
 * switches edit tabs with tab(), then paints with stroke() or drags seek bars, and compares
 * sampled pixels with PHOTO, YELLOW or white.
 */
package com.syneno.function.sticker.emoji.ui;

import static com.syneno.function.sticker.EditScreen.PHOTO;
import static com.syneno.function.sticker.EditScreen.drag;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.syneno.R;
import com.syneno.function.sticker.EditScreen;
import com.syneno.function.sticker.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiEditPanelTest {
    /**
     * Opaque ARGB color the tests expect wherever the sticker shows unedited, as after an undo or
     * while origin is on.
     */
    private static final int YELLOW = 0xFFFEE230;
    private final EditScreen screen = new EditScreen();

    /**
     * Clicks the tab layout's child at a zero-based index, then calls EditScreen.idle() before the
     * test goes on.
     */
    private void tab(int index) {
        ((ViewGroup) screen.activity.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        EditScreen.idle();
    }

    private void stroke(float y, float x1, float x2) {
        // Drags along row y through start, midpoint and end; stroke(230, 130, 190) passes x=130,
        // 160 and 190, which is why the assertions sample x=160.
        drag(screen.panel, x1, y, (x1 + x2) / 2, y, x2, y);
    }

    @Test
    public void eraserClearsAndPenPaintsStickerPixelsUntilUndone() {
        screen.click(R.id.add_sticker);
        stroke(230, 130, 190);
        // The first stroke, made before any tab() call, exposes the photo at its midpoint.
        assertEquals(PHOTO, screen.pixel(160, 230));
        tab(1);
        stroke(180, 130, 190);
        assertEquals(Color.WHITE, screen.pixel(160, 180));
        // One undo reverts only the last stroke: row 180 goes back to YELLOW, while row 230 still
        // shows PHOTO.
        screen.click(R.id.one_step);
        assertEquals(YELLOW, screen.pixel(160, 180));
        assertEquals(PHOTO, screen.pixel(160, 230));
    }

    @Test
    public void saturationZeroGraysFadeOneHidesAndOriginShowsUntouched() {
        StickerItem s = screen.click(R.id.add_sticker);
        tab(2);
        View saturation = screen.activity.findViewById(R.id.seekbar_saturation);
        // Drags the thumb from the middle to x=0, with y=5 inside the bar, and the test expects
        // saturation to be exactly 0.
        drag(saturation, saturation.getWidth() / 2f, 5, 0, 5);
        int gray = screen.pixel(160, 200);
        assertEquals(0, s.getSaturation(), 0);
        // A gray pixel has equal channels, with a difference of up to 2 allowed.
        assertEquals(Color.red(gray), Color.green(gray), 2);
        assertEquals(Color.green(gray), Color.blue(gray), 2);
        screen.click(R.id.origin);
        assertEquals(YELLOW, screen.pixel(160, 200));
        screen.click(R.id.origin);
        View alpha = screen.activity.findViewById(R.id.seekbar_alpha);
        // With the alpha bar dragged to full width the sticker no longer covers the photo.
        drag(alpha, 0, 5, alpha.getWidth(), 5);
        assertEquals(PHOTO, screen.pixel(160, 200));
    }

    @Test
    public void applyKeepsAndCancelDropsTheSessionsEdits() {
        screen.click(R.id.add_sticker);
        tab(1);
        stroke(180, 130, 190);
        screen.click(R.id.sticker_apply);
        // Dragging from x=160 to x=70 moves the applied white stroke 90 px left, which the last
        // assertion checks at (70, 180).
        drag(screen.panel, 160, 230, 70, 230);
        screen.click(R.id.add_sticker);
        tab(1);
        int before = screen.pixel(180, 180);
        stroke(180, 160, 200);
        assertEquals(Color.WHITE, screen.pixel(180, 180));
        screen.click(R.id.sticker_cancel);
        assertEquals(before, screen.pixel(180, 180));
        // Cancel drops only this session's stroke, and the stroke applied earlier stays.
        assertEquals(Color.WHITE, screen.pixel(70, 180));
    }
}
