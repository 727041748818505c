/*
 * Robolectric tests, with native graphics, of the text item. One test adds text through the edit
 * screen's text bar and checks that the confirmed box is centred on the panel, matches its
 * bitmap's size and carries both corner handles when translated. The other tests build items
 * directly to check the colours of each style, the scale limits, and that text with surrogate
 * characters keeps its first bitmap. oneLineHeight supplies the reference height for a single line
 * of text.
 */
package com.syneno.function.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.syneno.R;
import com.syneno.app.AppApplication;
import com.syneno.app.EditActivity;
import com.syneno.function.edit.ui.TextBarView;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextItemTest {
    /**
     * The non-white text colour in the style table, compared exactly against drawn pixels.
     */
    private static final int RED = 0xFFF44336;

    @Test
    public void confirmedTextIsABoxCentredOnThePanelThatMoves() {
        // The edit activity reads its photo from the application's cached bitmap, so this must be
        // set before the activity is built.
        AppApplication.getInstance().setCachedBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        activity.findViewById(R.id.add_text).performClick();
        TextBarView bar = activity.findViewById(R.id.text_bar);
        bar.editText.setText("Hi there");
        // The confirm button lives in the popup's own view tree, so it is found through the edit
        // text's root view rather than the activity.
        bar.editText.getRootView().findViewById(R.id.confirm).performClick();
        // Runs posted main-looper work so the new item is on the panel before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        EmojiEditPanel panel = activity.findViewById(R.id.edit_panel);
        TextItem item = (TextItem) panel.getCurrentBean();

        RectF bounds = new RectF(item.getBounds());
        // The centre is checked within one pixel, which allows for the bitmap size being a whole
        // number.
        assertEquals(panel.getWidth() / 2f, bounds.centerX(), 1);
        assertEquals(panel.getHeight() / 2f, bounds.centerY(), 1);
        // The bitmap width and height equal the bounds truncated to int.
        assertEquals((int) bounds.width(), item.getBitmap().getWidth());
        assertEquals((int) bounds.height(), item.getBitmap().getHeight());
        assertEquals(oneLineHeight(), bounds.height(), 0.01);

        // Translating by (10, 20) must shift the bounds and both corner handles by the same
        // amount, with each handle centred on its corner.
        item.translate(10, 20);
        bounds.offset(10, 20);
        assertEquals(bounds, item.getBounds());
        assertEquals(bounds.right, item.getBottomRightHandle().centerX(), 0.01);
        assertEquals(bounds.bottom, item.getBottomRightHandle().centerY(), 0.01);
        assertEquals(bounds.left, item.getTopLeftHandle().centerX(), 0.01);
        assertEquals(bounds.top, item.getTopLeftHandle().centerY(), 0.01);
    }

    @Test
    public void everyStyleDrawsItsTextAndBackgroundColours() {
        int gray = 0xFF808080;
        // Style 0 keeps the colour with a transparent background. Style 1 fills with the colour
        // and draws white text black and red text white. Style 2 uses a gray fill and style 3 a
        // black fill.
        int[][] cases = {
                // colour, style, text colour, background
                {Color.WHITE, 0, Color.WHITE, 0}, {RED, 0, RED, 0},
                {Color.WHITE, 1, Color.BLACK, Color.WHITE}, {RED, 1, Color.WHITE, RED},
                {Color.WHITE, 2, Color.WHITE, gray}, {RED, 2, RED, gray},
                {Color.WHITE, 3, Color.WHITE, Color.BLACK}, {RED, 3, RED, Color.BLACK}};
        for (int[] c : cases) {
            // Each case starts from blue, so a leftover constructor colour would fail the checks.
            TextItem item = new TextItem("Ab", 200, 200, Color.BLUE);
            item.applyStyle(c[0], c[1], "Ab");
            Bitmap bitmap = item.getBitmap();
            // The pixel at x 2, mid-height, is read as the background, and 0 there means
            // transparent.
            assertEquals(c[3], bitmap.getPixel(2, bitmap.getHeight() / 2));
            // The text colour only has to appear somewhere, because glyph edges blend with the
            // background.
            assertTrue(contains(bitmap, c[2]));
            assertEquals(c[1], item.getStyleMode());
        }
    }

    /**
     * Linear scan of every pixel for an exact ARGB match; returns false when no pixel matches.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scaleRefusesWidthsOutsideTheLimitsAndNaN() {
        TextItem item = new TextItem("Ab", 200, 200, Color.WHITE);
        RectF bounds = new RectF(item.getBounds());
        // NaN, a hundredth and a hundredfold are each refused, and the bounds stay as they were.
        for (float scale : new float[]{Float.NaN, 0.01f, 100f}) {
            item.scale(scale);
            assertEquals(bounds, item.getBounds());
        }
        item.scale(1.5f);
        // An accepted scale multiplies the width and redraws the bitmap at the new truncated
        // width.
        assertEquals(bounds.width() * 1.5f, item.getBounds().width(), 0.01);
        assertEquals((int) item.getBounds().width(), item.getBitmap().getWidth());
    }

    /**
     * Height of a one-line item, used as the expected height of any single line of text.
     */
    private static float oneLineHeight() {
        return new TextItem("Hi", 0, 0, Color.WHITE).getBounds().height();
    }

    @Test
    public void unsupportedCharactersAreDrawnOnceAndNotRedrawnOnScale() {
        // One string ends in a surrogate pair and the other in an unpaired surrogate; each is
        // drawn at one-line height.
        for (String text : new String[]{"Hi there\uD83D\uDE00", "a\uD800"}) {
            TextItem item = new TextItem(text, 200, 200, Color.WHITE);
            Bitmap bitmap = item.getBitmap();
            assertEquals(oneLineHeight(), bitmap.getHeight(), 0.01);
            // After scaling, the same bitmap instance is kept and not recycled, so this text is
            // not redrawn.
            item.scale(1.5f);
            assertSame(bitmap, item.getBitmap());
            assertFalse(bitmap.isRecycled());
        }
    }
}
