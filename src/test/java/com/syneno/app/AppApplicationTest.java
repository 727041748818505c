/*
 * Robolectric tests of AppApplication. They cover start-up singletons and the shared executor,
 * seconds spent per activity kept in preferences, process type from the process name, and flags
 * added to launches. They also cover when Glide's memory cache is emptied: on leaving the app, on
 * low memory and on trim. fromMemory is the probe for the cache tests.
 */
package com.syneno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.ads.sdk.AdConfig;
import com.ads.sdk.AdSdk;
import com.android.absbase.AbsBase;
import com.android.absbase.utils.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.syneno.R;
import com.syneno.glide.GlideImageLoader;
import com.syneno.utils.ExecutorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /**
     * Empty pages give real Base2Activity behaviour under distinct class names, which serve as
     * preference keys.
     */
    public static class PageA extends Base2Activity {
    }

    public static class PageB extends Base2Activity {
    }

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    /**
     * Writes an 8x8 PNG into the cache folder and returns its file URI; each name gives a distinct
     * picture.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }

    /**
     * Shows the picture in a new view and tells whether it came from memory at once; the view is
     * then released, which puts the picture back into the memory cache. An activity's first load
     * waits for its loader to start, so it never comes at once.
     */
    private static boolean fromMemory(Activity activity, String uri) throws Exception {
        ImageView view = new ImageView(activity);
        // A fixed size lets Glide load without waiting for a measure pass.
        view.layout(0, 0, 8, 8);
        boolean[] shown = {false};
        GlideImageLoader.load(activity, uri, R.drawable.album_icon_default, view, path -> shown[0] = true);
        // This is read right after the call, so it is true only when the callback ran
        // synchronously.
        boolean atOnce = shown[0];
        // Up to 300 rounds of 10ms, about 3 seconds, idling the main looper so a callback posted
        // there can run.
        for (int i = 0; i < 300 && !shown[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown[0]);
        Glide.clear(view);
        return atOnce;
    }

    @Test
    public void startSetsUpTheApp() {
        assertSame(app, AppApplication.getInstance());
        assertSame(app, AbsBase.getContext());
        // Reflection, because AsyncTask keeps its default executor in a private static field.
        assertSame(ExecutorUtils.getExecutor(),
                ReflectionHelpers.getStaticField(AsyncTask.class, "sDefaultExecutor"));
        AdConfig config = AdSdk.getInstance().getConfig();
        assertEquals(app.getString(R.string.app_name), config.getAppName());
        assertEquals(R.drawable.sc_ad_icon, config.getAdIcon());
    }

    @Test
    public void leavingAnActivityAddsTheWholeSecondsSpent() {
        String key = PageA.class.getName();
        PreferenceHelper.getInstance().putInt(key, 30);
        ActivityController<PageA> page = Robolectric.buildActivity(PageA.class).setup();
        Map<String, Long> starts = ReflectionHelpers.getField(app, "activityStartTimes");
        // Backdated by 65.5s: stopping adds the whole 65 seconds to the stored 30, giving 95.
        starts.put(key, System.currentTimeMillis() - 65_500);
        page.pause().stop();
        assertEquals(95, PreferenceHelper.getInstance().getInt(key, 0));
    }

    @Test
    public void backgroundHooksRunWhenTheWholeAppLeavesOnly() throws Exception {
        String uri = picture("p");
        // A is paused but not stopped, so an activity is still started when B starts.
        ActivityController<PageA> a = Robolectric.buildActivity(PageA.class).setup().pause();
        ActivityController<PageB> b = Robolectric.buildActivity(PageB.class).setup();
        fromMemory(b.get(), uri);
        // Stopping A while B is started is not leaving the app, so the next probe still hits
        // memory.
        a.stop();
        assertTrue(fromMemory(b.get(), uri));
        // With no activity started now, the app counts as gone to the background.
        b.pause().stop();
        Activity back = Robolectric.buildActivity(PageA.class).setup().get();
        // A first load is never immediate, so another picture takes that turn and the next probe
        // measures only the cache.
        fromMemory(back, picture("q"));
        assertFalse(fromMemory(back, uri));
    }

    @Test
    public void processTypeFollowsTheProcessName() {
        String[] names = {"com.syneno", "com.syneno:daemon", "com.syneno:leakcanary", "com.syneno:push", "", null};
        // The types match the names index by index. An unknown suffix, an empty name and null all
        // give -1.
        int[] types = {0, 2, 5, -1, -1, -1};
        for (int i = 0; i < names.length; i++) {
            ShadowApplication.setProcessName(names[i]);
            // The name is the assert message, so a failure shows which case broke.
            assertEquals(names[i], types[i], app.getProcessType());
        }
    }

    @Test
    public void launchesGetNewTaskAndTheAdActivityAlsoClearTop() {
        app.startActivity(new Intent(app, EditActivity.class));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
        // Only a class name is given; Robolectric records the intent without resolving it.
        app.startActivity(new Intent().setClassName(app, "com.google.android.gms.ads.AdActivity"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void aFailingLaunchIsSwallowed() {
        // Robolectric now throws for an unregistered activity. The test expects the app to catch
        // this, so no exception escapes and nothing is recorded.
        shadowOf(app).checkActivities(true);
        app.startActivity(new Intent().setClassName(app, "com.syneno.app.Missing"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lowMemoryAndTrimDropCachedPictures() throws Exception {
        String uri = picture("p");
        Activity page = Robolectric.buildActivity(PageA.class).setup().get();
        fromMemory(page, uri);
        // The first probe released its view back into the cache, so this load comes at once.
        assertTrue(fromMemory(page, uri));
        app.onLowMemory();
        assertFalse(fromMemory(page, uri));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // The probe before this line cached the picture again, so this shows trim empties the
        // cache too.
        assertFalse(fromMemory(page, uri));
    }

    @Test
    public void theEditScreenTakesThePickedBitmap() {
        app.setCachedBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Robolectric.buildActivity(EditActivity.class).setup();
        // Null afterwards shows the edit screen takes the bitmap and clears it from the
        // application.
        assertNull(app.getCachedBitmap());
    }
}
