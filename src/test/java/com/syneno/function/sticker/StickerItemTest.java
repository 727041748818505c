/*
 * Robolectric tests of sticker geometry. One test drives the edit screen with drags on a sticker's
 * body, its corner handle, one edge and a corner of another sticker. The other tests build a
 * single sticker and call rotate, the edge moves, scale, scaleAndRotate and translate directly.
 * onScreen maps a point, given as fractions of the unrotated bounds, through the sticker's
 * rotation about its centre, so the edge checks hold at any angle.
 */
package com.syneno.function.sticker;

import static com.syneno.function.sticker.EditScreen.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.syneno.R;
import com.syneno.bean.EmojiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerItemTest {
    /**
     * Mid-points of the left, right, top and bottom edges as fractions of width and height, so
     * index ^ 1 gives the opposite edge.
     */
    private static final float[][] MIDS = {{0, .5f}, {1, .5f}, {.5f, 0}, {.5f, 1}};

    @Test
    public void editScreenMovesStickerByBodyHandlesAndEdges() {
        EditScreen screen = new EditScreen();
        StickerItem first = screen.click(R.id.add_sticker);
        StickerItem s = screen.click(R.id.add_sticker);
        screen.click(R.id.sticker_apply);
        RectF b = new RectF(s.getBounds());
        // Dragging the body by (80, 100) offsets the bounds by exactly that amount.
        drag(screen.panel, b.centerX(), b.centerY(), b.centerX() + 80, b.centerY() + 100);
        b.offset(80, 100);
        assertEquals(b, s.getBounds());
        // Dragging the bottom-right corner out by (30, 30) scales the width by 1.5 without
        // rotating.
        drag(screen.panel, b.right, b.bottom, b.right + 30, b.bottom + 30);
        assertEquals(b.width() * 1.5f, s.getBounds().width(), 0.01f);
        assertEquals(0, s.getRotation(), 0.01f);
        s.rotate(90);
        b.set(s.getBounds());
        // After a 90 degree turn the left edge's mid-point is drawn half a width above the centre.
        // Dragging it 10 up widens the sticker by 10 and keeps the right edge, drawn below, in
        // place, and the 5 px sideways move is ignored.
        float top = b.centerY() - b.width() / 2;
        drag(screen.panel, b.centerX(), top, b.centerX() + 5, top - 10);
        RectF n = s.getBounds();
        assertEquals(b.width() + 10, n.width(), 0.01f);
        assertEquals(b.centerY() + b.width() / 2, n.centerY() + n.width() / 2, 0.01f);
        // A tap at this point selects first, the sticker under it.
        drag(screen.panel, 110, 160, 110, 160);
        assertSame(first, screen.panel.getCurrentBean());
        // A drag starting at first's bottom-left corner removes it from the panel's items.
        drag(screen.panel, first.getBounds().left, first.getBounds().bottom, 0, 0);
        assertFalse(screen.panel.getItems().contains(first));
    }

    @Test
    public void eachEdgeMovesAlongItsAxisWithTheOppositeEdgeFixed() {
        // The angles cover every quadrant, the exact quarter turns and angles where the sine is
        // negative.
        for (float angle : new float[]{0, 30, 90, 135, 180, 200, 270, 300}) {
            for (int edge = 0; edge < 4; edge++) {
                StickerItem s = sticker();
                s.rotate(angle);
                float[] moved0 = onScreen(s, MIDS[edge]);
                float[] fixed0 = onScreen(s, MIDS[edge ^ 1]);
                if (edge == 0) s.moveLeftEdge(10);
                if (edge == 1) s.moveRightEdge(10);
                if (edge == 2) s.moveTopEdge(10);
                if (edge == 3) s.moveBottomEdge(10);
                // (ax, ay) is the sticker's own x axis for left and right and its own y axis for
                // top and bottom, both rotated by the angle. For example, at 90 degrees a
                // left-edge move of 10 shifts the edge by (0, 10) on screen.
                double r = Math.toRadians(angle);
                float ax = (float) (edge < 2 ? Math.cos(r) : -Math.sin(r));
                float ay = (float) (edge < 2 ? Math.sin(r) : Math.cos(r));
                String at = angle + "/" + edge;
                float[] moved = onScreen(s, MIDS[edge]);
                float[] fixed = onScreen(s, MIDS[edge ^ 1]);
                // The opposite mid-point must not move at all.
                assertEquals(at, fixed0[0], fixed[0], 0.01f);
                assertEquals(at, fixed0[1], fixed[1], 0.01f);
                assertEquals(at, moved0[0] + 10 * ax, moved[0], 0.01f);
                assertEquals(at, moved0[1] + 10 * ay, moved[1], 0.01f);
            }
        }
    }

    @Test
    public void resizingRefusesWidthsOutsideTheLimits() {
        StickerItem s = sticker();
        s.rotate(30);
        RectF b = new RectF(s.getBounds());
        // Each call below would give a width of MIN_SIZE - 1, a NaN width, or 2000, and each is
        // refused, so the bounds stay as they were. Ten times this sticker's width, by contrast,
        // is accepted.
        s.moveLeftEdge(b.width() - StickerItem.MIN_SIZE + 1);
        s.scale(Float.NaN);
        s.scale((StickerItem.MIN_SIZE - 1) / b.width());
        s.scale(2000 / b.width());
        assertEquals(b, s.getBounds());
        s.scale(10);
        assertEquals(b.width() * 10, s.getBounds().width(), 0.01f);
    }

    @Test
    public void quarterTurnClockwiseDragRotatesByPlus90AndScales() {
        StickerItem s = sticker();
        // (210, 200) and (160, 300) lie a quarter turn apart clockwise around (160, 200), the
        // point given to the constructor, and the second is twice as far from it. The expected
        // result is a +90 rotation and a width of 240.
        s.scaleAndRotate(210, 200, 160, 300);
        assertEquals(90, s.getRotation(), 0.01f);
        assertEquals(240, s.getBounds().width(), 0.01f);
    }

    @Test
    public void translateCarriesEveryHandle() {
        // Every handle rectangle must move with the body by the same offset.
        StickerItem s = sticker();
        RectF[] rects = rects(s);
        RectF[] before = new RectF[rects.length];
        for (int i = 0; i < rects.length; i++) {
            before[i] = new RectF(rects[i]);
            before[i].offset(15, -7);
        }
        s.translate(15, -7);
        for (int i = 0; i < rects.length; i++) {
            assertEquals(before[i], rects(s)[i]);
        }
    }

    private static RectF[] rects(StickerItem s) {
        // Bounds, text bounds, the four corner handles, the rotate and delete handles and the hit
        // area. The getters are called again after translate.
        return new RectF[]{s.getBounds(), s.getTextBounds(), s.getTopLeftHandle(), s.getBottomRightHandle(),
                s.getTopRightHandle(), s.getBottomLeftHandle(), s.getRotateHandle(), s.getDeleteHandle(), s.getHitArea()};
    }

    private static StickerItem sticker() {
        return new StickerItem(new EmojiBean("\u2B50"), 160, 200);
    }

    /** The point at fractions of the sticker's own width and height, as drawn on screen. */
    private static float[] onScreen(StickerItem s, float[] f) {
        // For example, f = {1, .5} at a 90 degree turn gives the right edge's mid-point turned a
        // quarter turn about the centre.
        RectF b = s.getBounds();
        float[] p = {b.left + f[0] * b.width(), b.top + f[1] * b.height()};
        Matrix m = new Matrix();
        m.setRotate(s.getRotation(), b.centerX(), b.centerY());
        m.mapPoints(p);
        return p;
    }
}
