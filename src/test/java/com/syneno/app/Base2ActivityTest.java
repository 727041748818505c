/*
 * Robolectric tests of Base2Activity. They cover the prompt dialog once per foreground session and
 * the exclusion list. They check that finish is held back while a ready ad shows, and that a
 * throwing back press still finishes. They also check translucent status for full-screen pages,
 * and that untracked pages stay out of AdPageManager until they finish. Each nested page type
 * changes one hook.
 */
package com.syneno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.android.absbase.utils.PriorityTask;
import com.syneno.core.AdPageManager;
import com.syneno.ui.ActivityFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Base2ActivityTest {

    /**
     * Keeps every default hook.
     */
    public static class Page extends Base2Activity {
    }

    public static class FullPage extends Base2Activity {
        @Override
        protected boolean isFullScreen() {
            return true;
        }
    }

    public static class Untracked extends Base2Activity {
        @Override
        protected boolean shouldTrackPage() {
            return false;
        }
    }

    /**
     * Makes Activity's own onBackPressed throw, so the test sees Base2Activity finish anyway.
     */
    @Implements(Activity.class)
    public static class ThrowingBack extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            throw new IllegalStateException();
        }
    }

    /**
     * A no-op task at priority 1, used only to read runAfterAd's answer.
     */
    private static final PriorityTask NOTHING = new PriorityTask(1) {
        @Override
        public void run() {
        }
    };

    /**
     * Counts every dialog shown during the current test.
     */
    private static int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void promptShowsOncePerForegroundSession() {
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).setup();
        assertEquals(1, shownDialogs());
        // Pausing and resuming without a stop stays in the same session, so no new prompt appears.
        page.pause().resume();
        assertEquals(1, shownDialogs());
        // A stop and restart starts a new session, so a second prompt appears.
        page.pause().stop().restart().start().resume();
        assertEquals(2, shownDialogs());
    }

    @Test
    public void excludedActivitiesGetNoPrompt() {
        // EXCLUDED is a shared static set, so finally removes the entry for later tests.
        ActivityFilter.EXCLUDED.add(Page.class);
        try {
            Robolectric.buildActivity(Page.class).setup();
            assertEquals(0, shownDialogs());
        } finally {
            ActivityFilter.EXCLUDED.remove(Page.class);
        }
    }

    @Test
    public void finishWaitsForAReadyAdToClose() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // After full setup an ad is ready, so finish shows it instead of finishing.
        page.finish();
        assertFalse(page.isFinishing());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish runs from the main looper after the ad closes, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void finishWithoutAReadyAdRunsAtOnce() {
        // Built without setup's remaining steps, the page has no ready ad.
        Page page = Robolectric.buildActivity(Page.class).create().start().resume().get();
        page.finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSecondFinishIsIgnored() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        page.finish();
        // The second call comes while the first waits on the ad and changes nothing.
        page.finish();
        assertFalse(page.isFinishing());
    }

    @Test
    @Config(shadows = ThrowingBack.class)
    public void aBackPressThatThrowsStillFinishes() {
        Page page = Robolectric.buildActivity(Page.class).create().start().resume().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullScreenPagesGetTranslucentStatus() {
        // Only created: the flag must already be set by the end of onCreate.
        FullPage page = Robolectric.buildActivity(FullPage.class).create().get();
        assertTrue((page.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }

    @Test
    public void untrackedPagesAreKeptOutOfAdsUntilFinished() {
        Untracked untracked = Robolectric.buildActivity(Untracked.class).setup().get();
        Robolectric.buildActivity(Page.class).setup();
        // While the untracked page is alive, runAfterAd refuses its name.
        assertFalse(AdPageManager.getInstance().runAfterAd(NOTHING, "Untracked"));
        untracked.finish();
        assertTrue(untracked.isFinishing());
        // After the page finishes, the same call is accepted.
        assertTrue(AdPageManager.getInstance().runAfterAd(NOTHING, "Untracked"));
    }
}
