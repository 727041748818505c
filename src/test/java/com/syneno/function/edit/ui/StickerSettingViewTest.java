/*
 * Robolectric tests that drive the sticker setting panel through an EditScreen. Tabs switch
 * between the brush rows and the adjust row. The one-step and two-step buttons follow each
 * sticker's counters for each mode, undo and clear reset brush or adjust values, and apply or
 * cancel close the panel. Helpers click tabs, drag sliders to a fraction of their width, tap
 * through the decor view at a view's centre and draw horizontal strokes on the panel. Every action
 * idles the main looper, so state is read after posted work has run.
 */
package com.syneno.function.edit.ui;

import static com.syneno.function.sticker.EditScreen.PHOTO;
import static com.syneno.function.sticker.EditScreen.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.syneno.R;
import com.syneno.function.sticker.EditScreen;
import com.syneno.function.sticker.StickerItem;
import com.syneno.ui.view.CustomNumSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSettingViewTest {
    /**
     * JUnit creates a new instance for each test, so each test starts on a fresh activity.
     */
    private final EditScreen screen = new EditScreen();

    private View view(int id) {
        return screen.activity.findViewById(id);
    }

    /**
     * Tabs are the tab layout's children in order; index 1 sets paint mode 1 and index 2 shows the
     * adjust row.
     */
    private void tab(int index) {
        ((ViewGroup) view(R.id.tab_layout)).getChildAt(index).performClick();
        EditScreen.idle();
    }

    /** Drags the slider to a fraction of its width. */
    private int slide(int id, float to) {
        CustomNumSeekBar bar = (CustomNumSeekBar) view(id);
        // Starts at the bar's middle, 5 px down, and ends at the target fraction; for example, to
        // = 1 on a 200 px bar drags from 100 to 200.
        drag(bar, bar.getWidth() / 2f, 5, bar.getWidth() * to, 5);
        return bar.getProgress();
    }

    /**
     * one and two say whether the one-step and two-step buttons are expected to be visible.
     */
    private void buttons(boolean one, boolean two) {
        assertEquals(one, view(R.id.one_step).getVisibility() == View.VISIBLE);
        assertEquals(two, view(R.id.two_step).getVisibility() == View.VISIBLE);
    }

    /** A tap through the window at the middle of the view. */
    private void tap(int id) {
        int[] at = new int[2];
        view(id).getLocationInWindow(at);
        // Window coordinates of the view's centre, sent to the decor view so normal touch routing,
        // not performClick, decides what receives the tap.
        float x = at[0] + view(id).getWidth() / 2f, y = at[1] + view(id).getHeight() / 2f;
        drag(screen.activity.getWindow().getDecorView(), x, y, x, y);
    }

    private void strokes(int n) {
        for (int i = 0; i < n; i++) {
            // Each stroke is a 60 px horizontal drag starting at y 180, and each is 40 px below
            // the previous one.
            drag(screen.panel, 130, 180 + 40 * i, 190, 180 + 40 * i);
        }
    }

    @Test
    public void tabsSwitchRowsPaintModeAndBrush() {
        StickerItem s = screen.click(R.id.add_sticker);
        assertTrue(((ViewGroup) view(R.id.tab_layout)).getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, view(R.id.brush_layout).getVisibility());
        screen.click(R.id.soft_brush);
        // Dragging to the far end gives full progress of 100.
        assertEquals(100, slide(R.id.seekbar, 1));
        tab(1);
        // Switching to tab 1 sets paint mode 1 and keeps the soft brush style and width 100.
        assertEquals(1, s.getPaintMode());
        assertEquals(1, s.getPaintStyle());
        assertEquals(100, s.getPaintWidth());
        tab(2);
        assertEquals(View.GONE, view(R.id.brush_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.adjust_layout).getVisibility());
        float left = s.getBounds().left;
        // In adjust mode a panel drag moves the sticker, so 10 px to the right shifts its left
        // edge by 10.
        drag(screen.panel, 160, 211, 170, 211);
        assertEquals(left + 10, s.getBounds().left, 0.01f);
    }

    @Test
    public void stepButtonsFollowEachStickersCountersPerMode() {
        StickerItem a = screen.click(R.id.add_sticker);
        screen.click(R.id.soft_brush);
        strokes(2);
        // Two strokes make both step buttons visible.
        buttons(true, true);
        tab(2);
        // The adjust mode has its own counters, which start empty.
        buttons(false, false);
        assertEquals(0, slide(R.id.seekbar_saturation, 0));
        buttons(true, false);
        slide(R.id.seekbar_alpha, 1);
        buttons(true, true);
        // One step undoes the alpha change, returning alpha and its slider to 0 and leaving only
        // the saturation step.
        screen.click(R.id.one_step);
        buttons(true, false);
        assertEquals(0, a.getAlpha(), 0);
        assertEquals(0, ((CustomNumSeekBar) view(R.id.seekbar_alpha)).getProgress());
        // A new sticker has no steps in any mode.
        StickerItem b = screen.click(R.id.add_sticker);
        buttons(false, false);
        tab(2);
        // Moves b 130 px to the right, then taps its old spot, which reselects a and brings back
        // a's buttons, saturation slider and soft brush.
        drag(screen.panel, 160, 211, 290, 211);
        drag(screen.panel, 110, 211, 110, 211);
        buttons(true, false);
        assertEquals(0, ((CustomNumSeekBar) view(R.id.seekbar_saturation)).getProgress());
        assertTrue(view(R.id.soft_brush).isSelected());
        // Tapping b's centre reselects it, bringing back its empty counters, default saturation 50
        // and the stiff brush.
        drag(screen.panel, b.getBounds().centerX(), 211, b.getBounds().centerX(), 211);
        buttons(false, false);
        assertEquals(50, ((CustomNumSeekBar) view(R.id.seekbar_saturation)).getProgress());
        assertTrue(view(R.id.stiff_brush).isSelected());
    }

    @Test
    public void undoToZeroStepsResetsBrushAndClearAllEmptiesTheMode() {
        StickerItem s = screen.click(R.id.add_sticker);
        screen.click(R.id.soft_brush);
        slide(R.id.seekbar, 1);
        strokes(1);
        // Undoing the only stroke empties the counter and resets the brush to stiff at width 50.
        screen.click(R.id.one_step);
        buttons(false, false);
        assertEquals(50, ((CustomNumSeekBar) view(R.id.seekbar)).getProgress());
        assertTrue(view(R.id.stiff_brush).isSelected());
        strokes(2);
        // Before two-step the pixel shows the photo colour; afterwards it shows the asserted
        // colour and both buttons hide, so the mode's strokes are cleared.
        assertEquals(PHOTO, screen.pixel(160, 180));
        screen.click(R.id.two_step);
        buttons(false, false);
        assertEquals(0xFFFEE230, screen.pixel(160, 180));
        tab(2);
        slide(R.id.seekbar_saturation, 0);
        slide(R.id.seekbar_alpha, 1);
        screen.click(R.id.two_step);
        buttons(false, false);
        // Clear all sets saturation back to 1 and alpha to 0, and puts the saturation slider at
        // its middle, 50.
        assertEquals(1, s.getSaturation(), 0);
        assertEquals(0, s.getAlpha(), 0);
        assertEquals(50, ((CustomNumSeekBar) view(R.id.seekbar_saturation)).getProgress());
    }

    @Test
    public void openingWithNoStickerSelectedClosesThePanel() {
        // With the top view and panel wired by hand and no current sticker, showing the setting
        // view makes it hide itself at once.
        StickerSettingView setting = (StickerSettingView) view(R.id.sticker_setting);
        setting.setTopView((StickerSettingTopView) view(R.id.sticker_top_view));
        setting.setEditStickerView(screen.panel);
        setting.setVisibility(View.VISIBLE);
        assertEquals(View.GONE, setting.getVisibility());
    }

    @Test
    public void applyAndCancelCloseThePanelApplyKeepsAdjustAndCancelDropsIt() {
        StickerItem a = screen.click(R.id.add_sticker);
        tab(2);
        slide(R.id.seekbar_saturation, 0);
        // Apply keeps saturation 0 on the sticker, resets the slider to 50 and hides the panel.
        screen.click(R.id.sticker_apply);
        assertEquals(0, a.getSaturation(), 0);
        assertEquals(50, ((CustomNumSeekBar) view(R.id.seekbar_saturation)).getProgress());
        assertEquals(View.GONE, view(R.id.sticker_setting).getVisibility());
        // Once the panel is closed, a real tap reaches the add-text button.
        tap(R.id.add_text);
        assertEquals(View.VISIBLE, view(R.id.text_bar).getVisibility());
        StickerItem b = screen.click(R.id.add_sticker);
        tab(2);
        slide(R.id.seekbar_saturation, 0);
        // Cancel drops b's unapplied saturation change and leaves a's applied change in place.
        screen.click(R.id.sticker_cancel);
        assertEquals(1, b.getSaturation(), 0);
        assertEquals(0, a.getSaturation(), 0);
        assertEquals(View.GONE, view(R.id.sticker_setting).getVisibility());
        tap(R.id.add_sticker);
        // Tapping add sticker adds a new sticker, different from b, and reopens the panel.
        assertTrue(screen.panel.getCurrentBean() instanceof StickerItem && screen.panel.getCurrentBean() != b);
        assertEquals(View.VISIBLE, view(R.id.sticker_setting).getVisibility());
    }
}
