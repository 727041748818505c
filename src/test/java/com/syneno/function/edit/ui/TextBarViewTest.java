/*
 * Robolectric tests of the text bar on the edit screen. Each test builds the edit activity over a
 * cached 400x300 bitmap, opens the bar with add text, and clicks its tabs, colour list, style
 * button and font list. The test class registers itself as the bar's listener and records each
 * style and font callback as a string in events, so whole callback sequences can be compared.
 * Confirm and cancel callbacks are ignored. Every click idles the main looper before any state is
 * read.
 */
package com.syneno.function.edit.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syneno.R;
import com.syneno.app.AppApplication;
import com.syneno.app.EditActivity;
import com.syneno.function.edit.TextItem;
import com.syneno.function.sticker.emoji.ui.EmojiEditPanel;
import com.syneno.store.module.StoreOnlineBean;
import com.syneno.ui.font.FontAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBarViewTest implements TextBarView.TextBarListener {
    private EditActivity activity;
    private TextBarView bar;
    private final List<String> events = new ArrayList<>();
    private static final int RED = -769226; // R.array.colors[2]

    @Before
    public void setUp() {
        // The edit activity takes its photo from this cached bitmap, so it is set before the
        // activity is built.
        AppApplication.getInstance().setCachedBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        bar = activity.findViewById(R.id.text_bar);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the child at index within one of the bar's view groups, such as a tab or a list row.
     */
    private void clickIn(int id, int index) {
        click(((ViewGroup) bar.findViewById(id)).getChildAt(index));
    }

    private void clickAddText() {
        click(activity.findViewById(R.id.add_text));
    }

    @Test
    public void typeConfirmRestyleAndChangeFontOfText() {
        clickAddText();
        bar.editText.setText("Hello");
        // Confirm sits in the popup, which is reached through the edit text's root view.
        click(bar.editText.getRootView().findViewById(R.id.confirm));
        // Tab 1 holds the colour list and style button, and tab 0 holds the font list.
        clickIn(R.id.tab_layout, 1);
        clickIn(R.id.graffito_popup_brushes_colors, 2);
        click(bar.findViewById(R.id.text_style));
        clickIn(R.id.tab_layout, 0);
        clickIn(R.id.fontlistview, 1);

        TextItem item = (TextItem) ((EmojiEditPanel) activity.findViewById(R.id.edit_panel)).getCurrentBean();
        assertEquals("Hello", item.getText());
        assertEquals(1, item.getStyleMode());
        assertEquals("DejaVuSansMono", item.getFontName());
        // Style 1 with red fills the background, so a pixel near the left edge at mid-height is
        // red.
        assertEquals(RED, item.getBitmap().getPixel(2, item.getBitmap().getHeight() / 2));
    }

    @Test
    public void eachStyleGivesItsColoursForWhiteAndAnotherColour() {
        clickAddText();
        // Registered after opening the bar, so its later callbacks come to this test.
        bar.setTextBarListener(this);
        clickIn(R.id.tab_layout, 1);
        // Each round picks white (index 0), then red (index 2), then advances the style, so every
        // style is seen with both colours.
        for (int style = 0; style < 4; style++) {
            clickIn(R.id.graffito_popup_brushes_colors, 0);
            clickIn(R.id.graffito_popup_brushes_colors, 2);
            click(bar.findViewById(R.id.text_style));
        }
        int gray = 0xFF808080, black = Color.BLACK, white = Color.WHITE;
        // A style press reports colour index -1 along with the new style and current colour, and
        // style 3 wraps back to 0. Style 1 inverts colours: white becomes black on white, and red
        // becomes white on red.
        assertEquals(Arrays.asList(
                style(white, 0, 0, 0), style(RED, 0, 2, 0), style(white, RED, -1, 1),
                style(black, white, 0, 1), style(white, RED, 2, 1), style(RED, gray, -1, 2),
                style(white, gray, 0, 2), style(RED, gray, 2, 2), style(RED, black, -1, 3),
                style(white, black, 0, 3), style(RED, black, 2, 3), style(RED, 0, -1, 0)), events);
    }

    @Test
    public void unavailableFontIsNeitherSentNorMarked() {
        clickAddText();
        bar.setTextBarListener(this);
        FontAdapter adapter = (FontAdapter) ((RecyclerView) bar.findViewById(R.id.fontlistview)).getAdapter();
        // Inserts at position 1 a font whose file does not exist, which shifts the real second
        // font to position 2.
        adapter.getData().add(1, new StoreOnlineBean("missing", "Missing", "fonts/missing.ttf"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        clickIn(R.id.fontlistview, 1);
        clickIn(R.id.fontlistview, 2);
        // Only the real font reports a change, and the missing font sends nothing.
        assertEquals(Arrays.asList("font DejaVuSansMono"), events);
        assertFalse(((ViewGroup) bar.findViewById(R.id.fontlistview)).getChildAt(1).isSelected());
        assertTrue(((ViewGroup) bar.findViewById(R.id.fontlistview)).getChildAt(2).isSelected());
    }

    @Test
    public void popupIsAddedOnceAndRemovedAfterCancelAndAfterConfirm() {
        // Runs once ending with cancel and once ending with confirm.
        for (int id : new int[]{R.id.cancel, R.id.confirm}) {
            clickAddText();
            bar.editText.setText("abc");
            // A second add text while the popup is open clears the typed text and does not add a
            // second popup.
            clickAddText();
            assertEquals("", bar.editText.getText().toString());
            View popup = bar.editText.getRootView();
            click(popup.findViewById(id));
            // The popup is still attached right after the click and is detached once the looper
            // has run 200 ms later.
            assertNotNull(popup.getParent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNull(popup.getParent());
        }
    }

    @Test
    public void restoreKeepsColourWhenOutOfRangeAndFallsBackToFirstFont() {
        clickAddText();
        bar.setTextBarListener(this);
        bar.restore(2, 1, "DejaVuSansMono");
        // Colour index 99 is out of range, so red from the previous call stays, while style 3 is
        // applied and the unknown font selects the first row. restore sends no callbacks, so the
        // only event is the style press, which wraps style 3 to 0.
        bar.restore(99, 3, "unknown");
        shadowOf(Looper.getMainLooper()).idle();
        click(bar.findViewById(R.id.text_style));
        assertEquals(Arrays.asList(style(RED, 0, -1, 0)), events);
        assertTrue(((ViewGroup) bar.findViewById(R.id.fontlistview)).getChildAt(0).isSelected());
    }

    /**
     * Encodes one style callback as a string so that lists of callbacks can be compared with
     * equals.
     */
    private static String style(int textColor, int bgColor, int colorIndex, int style) {
        return "style " + textColor + " " + bgColor + " " + colorIndex + " " + style;
    }

    @Override
    public void onStyleChanged(int textColor, int bgColor, int colorIndex, int bgStyleIndex) {
        events.add(style(textColor, bgColor, colorIndex, bgStyleIndex));
    }

    @Override
    public void onFontChanged(Typeface typeface, String packageName) {
        events.add("font " + packageName);
    }

    /**
     * Confirm and cancel are not recorded.
     */
    @Override
    public void onTextConfirmed(String text) {
    }

    @Override
    public void onCancel() {
    }
}
