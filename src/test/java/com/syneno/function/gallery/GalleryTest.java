/*
 * Robolectric tests of the gallery started as the app's launcher activity. The tests write small
 * PNG files with chosen modification times into the public pictures folder, start the launcher
 * activity and wait for the gallery fragment to finish loading. The list is checked as day
 * sections, each a separator row followed by rows of four cells, newest day first, with an ad cell
 * in the newest section. Taps, long presses, separator checkboxes and back are then driven to
 * check the editor launch and selection mode. waitFor polls with real sleeps, because idling the
 * looper once does not finish loading.
 */
package com.syneno.function.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syneno.R;
import com.syneno.app.AppApplication;
import com.syneno.app.EditActivity;
import com.syneno.bean.ThumbnailBean;
import com.syneno.function.gallery.common.GalleryCellItem;
import com.syneno.function.gallery.common.GalleryRowItem;
import com.syneno.function.gallery.ui.GalleryFragment;
import com.syneno.ui.flow.ad.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Two times on different calendar days, with NEW on the later day; GregorianCalendar counts
     * months from zero.
     */
    private static final long NEW = new GregorianCalendar(2024, 4, 2, 12, 0).getTimeInMillis();
    private static final long OLD = new GregorianCalendar(2024, 3, 20, 12, 0).getTimeInMillis();
    private Activity activity;
    private GalleryFragment gallery;
    private ListView list;

    /** Writes count 60x40 pictures dated a minute apart from time; returns the newest. */
    private File pictures(int count, long time) throws Exception {
        // Names combine time and index, so batches with different times do not overwrite each
        // other.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = null;
        for (int i = 0; i < count; i++) {
            file = new File(dir, time + "_" + i + ".png");
            // A 60x40 black RGB image written as PNG with the JVM's ImageIO.
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
            // Times step by one minute, so each file is newer than the one before and the last one
            // written is the newest.
            file.setLastModified(time + i * 60000);
        }
        return file;
    }

    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the launcher activity declared for the package, so the test
        // names no activity class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(type, intent).setup().get();
        // The fragment is found through the platform fragment manager in the gallery container.
        gallery = (GalleryFragment) activity.getFragmentManager().findFragmentById(R.id.gallery_container);
        waitFor(() -> gallery.loaded);
        list = (ListView) gallery.getView();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // time so posted results arrive; the assert fails if the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so pending list changes are laid out; i indexes the visible children, not
     * adapter positions.
     */
    private GalleryRowItem row(int i) {
        shadowOf(getMainLooper()).idle();
        return (GalleryRowItem) list.getChildAt(i);
    }

    private GalleryCellItem cell(int r, int c) {
        return (GalleryCellItem) row(r).getChildAt(c);
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts only visible children, because a row keeps hidden cells for its unused slots.
     */
    private int visibleCells(int r) {
        int n = 0;
        for (int i = 0; i < row(r).getChildCount(); i++) {
            n += row(r).getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void launcherShowsDaySectionsNewestFirstInRowsOfFourWithTheAdCell() throws Exception {
        pictures(4, OLD);
        pictures(5, NEW);
        launch();
        // Five new pictures plus the ad make six cells: a separator, a full row and a row of two.
        // Four old pictures add a separator and one full row, making five rows.
        assertEquals(5, list.getAdapter().getCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = row(i).getType();
        }
        // Type 1 is a separator row and type 2 a row of cells, as the counts below show.
        assertArrayEquals(new int[]{1, 2, 2, 1, 2}, types);
        assertEquals("2024-05-02", text(row(0), R.id.separator_text));
        assertEquals("2024-04-20", text(row(3), R.id.separator_text));
        assertEquals(4, visibleCells(1));
        assertEquals(2, visibleCells(2));
        assertEquals(4, visibleCells(4));
        // The ad takes the slot after the newest section's fifth picture.
        assertTrue(cell(2, 1).getData() instanceof AdItem);
        assertTrue(shown(cell(2, 1), R.id.ad_container));
        assertEquals("Sponsored", text(cell(2, 1), R.id.ad_title));
        // Thumbnails load asynchronously, so this waits until the thumbnail has the picture's 60
        // px width.
        waitFor(() -> cell(1, 0).getThumbnail() != null && cell(1, 0).getThumbnail().getWidth() == 60);
        // Outside selection mode the image has no colour filter.
        assertNull(((ImageView) cell(1, 0).findViewById(R.id.img)).getColorFilter());
    }

    @Test
    public void emptyFolderShowsNoRowsAndOnePictureSharesItsRowWithTheAd() throws Exception {
        launch();
        // An empty folder gives no rows, not even one for the ad.
        assertEquals(0, list.getAdapter().getCount());
        pictures(1, NEW);
        // After one picture is added, a reload gives a separator and one row that holds the
        // picture and the ad.
        gallery.loadData();
        waitFor(() -> gallery.loaded);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, visibleCells(1));
        assertTrue(cell(1, 1).getData() instanceof AdItem);
    }

    @Test
    public void tapOpensTheEditorWithTheShownBitmapAndTheUri() throws Exception {
        File file = pictures(1, NEW);
        launch();
        waitFor(() -> cell(1, 0).getThumbnail() != null && cell(1, 0).getThumbnail().getWidth() == 60);
        cell(1, 0).findViewById(R.id.img).performClick();
        // The bitmap handed to the editor matches the shown thumbnail pixel for pixel.
        assertTrue(cell(1, 0).getThumbnail().sameAs(AppApplication.getInstance().getCachedBitmap()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the file URI under EditActivity.EXTRA_URI.
        assertEquals(Uri.fromFile(file), next.getParcelableExtra(EditActivity.EXTRA_URI));
    }

    @Test
    public void longPressSelectsAndTapsToggleWithRenumberedBadges() throws Exception {
        pictures(5, NEW);
        launch();
        assertFalse(shown(row(0), R.id.separator_checkbox));
        // A long press enters selection mode, shows the separator checkbox and numbers the pressed
        // cell 1.
        cell(1, 0).findViewById(R.id.img).performLongClick();
        assertTrue(gallery.selectionMode);
        assertTrue(shown(row(0), R.id.separator_checkbox));
        assertTrue(shown(cell(1, 0), R.id.sel_mask));
        assertEquals("1", text(cell(1, 0), R.id.sel_num));
        cell(1, 2).findViewById(R.id.img).performClick();
        assertEquals("2", text(cell(1, 2), R.id.sel_num));
        // Deselecting the first pick hides its mask and number and renumbers the remaining pick
        // from 2 to 1, and none of these taps starts an activity.
        cell(1, 0).findViewById(R.id.img).performClick();
        assertFalse(shown(cell(1, 0), R.id.sel_mask));
        assertFalse(shown(cell(1, 0), R.id.sel_num));
        assertEquals("1", text(cell(1, 2), R.id.sel_num));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void separatorCheckboxSelectsItsSectionAndBackLeavesSelectionMode() throws Exception {
        // One old and two new pictures plus the ad give rows of separator, cells, separator,
        // cells, so row 3 is the old section.
        pictures(1, OLD);
        pictures(2, NEW);
        launch();
        cell(1, 0).findViewById(R.id.img).performLongClick();
        // The separator checkbox selects every cell in its own section and none in other sections;
        // pressing it again clears them.
        row(0).findViewById(R.id.separator_checkbox).performClick();
        assertTrue(row(0).findViewById(R.id.separator_checkbox).isSelected());
        assertTrue(shown(cell(1, 1), R.id.sel_mask));
        assertFalse(shown(cell(3, 0), R.id.sel_mask));
        row(0).findViewById(R.id.separator_checkbox).performClick();
        assertFalse(shown(cell(1, 0), R.id.sel_mask));
        assertFalse(shown(cell(1, 1), R.id.sel_mask));
        // Selecting the only picture in the old section also marks that section's separator.
        cell(3, 0).findViewById(R.id.img).performClick();
        assertTrue(row(2).findViewById(R.id.separator_checkbox).isSelected());
        // Back, sent as a down and up pair, leaves selection mode and clears the marks without
        // finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertFalse(gallery.selectionMode);
        assertFalse(shown(cell(3, 0), R.id.sel_mask));
        assertFalse(shown(row(2), R.id.separator_checkbox));
    }

    @Test
    public void reusedRowsAndCellsShowTheirNewBeans() throws Exception {
        launch();
        // A row bound first to a picture and an ad, then to four pictures, must show the picture
        // layout in the cell that held the ad.
        ThumbnailBean a = new ThumbnailBean(null, "a.png", 1, 0);
        GalleryRowItem reused = new GalleryRowItem(activity, 4);
        reused.bindCells(2, new ArrayList<Object>(Arrays.asList(a, new AdItem(activity))), false, 0, false);
        reused.bindCells(2, new ArrayList<Object>(Arrays.asList(a, a, a, a)), false, 0, false);
        assertEquals(4, reused.getChildCount());
        assertTrue(shown(reused.getChildAt(1), R.id.item_container));
        assertFalse(shown(reused.getChildAt(1), R.id.ad_container));
        GalleryCellItem cell = new GalleryCellItem(activity);
        // Binding a cell to one ad and then another leaves only the last ad's view in the
        // container, and rebinding the first ad swaps it back.
        ViewGroup ads = cell.findViewById(R.id.ad_container);
        AdItem first = new AdItem(activity), second = new AdItem(activity);
        cell.bind(first, false);
        cell.bind(second, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ads.getChildCount());
        assertSame(second.getAdView(), ads.getChildAt(0));
        cell.bind(first, false);
        assertEquals(1, ads.getChildCount());
        assertSame(first.getAdView(), ads.getChildAt(0));
    }
}
