package com.syneno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ads.sdk.AdConfig;
import com.ads.sdk.AdSdk;
import com.android.absbase.AbsBase;
import com.android.absbase.utils.PreferenceHelper;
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

    public static class PageA extends Base2Activity {
    }

    public static class PageB extends Base2Activity {
    }

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    private String picture() throws Exception {
        File file = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }

    @Test
    public void startSetsUpTheApp() {
        assertSame(app, AppApplication.getInstance());
        assertSame(app, AbsBase.getContext());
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
        starts.put(key, System.currentTimeMillis() - 65_500);
        page.pause().stop();
        assertEquals(95, PreferenceHelper.getInstance().getInt(key, 0));
    }

    @Test
    public void backgroundHooksRunWhenTheWholeAppLeavesOnly() throws Exception {
        String uri = picture();
        Bitmap cached = GlideImageLoader.fetch(uri);
        ActivityController<PageA> a = Robolectric.buildActivity(PageA.class).setup().pause();
        ActivityController<PageB> b = Robolectric.buildActivity(PageB.class).setup();
        a.stop();
        assertSame(cached, GlideImageLoader.fetch(uri));
        b.pause().stop();
        assertNotSame(cached, GlideImageLoader.fetch(uri));
    }

    @Test
    public void processTypeFollowsTheProcessName() {
        String[] names = {"com.syneno", "com.syneno:daemon", "com.syneno:leakcanary", "com.syneno:push", "", null};
        int[] types = {0, 2, 5, -1, -1, -1};
        for (int i = 0; i < names.length; i++) {
            ShadowApplication.setProcessName(names[i]);
            assertEquals(names[i], types[i], app.getProcessType());
        }
    }

    @Test
    public void launchesGetNewTaskAndTheAdActivityAlsoClearTop() {
        app.startActivity(new Intent(app, EditActivity.class));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
        app.startActivity(new Intent().setClassName(app, "com.google.android.gms.ads.AdActivity"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void aFailingLaunchIsSwallowed() {
        shadowOf(app).checkActivities(true);
        app.startActivity(new Intent().setClassName(app, "com.syneno.app.Missing"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lowMemoryAndTrimDropCachedPictures() throws Exception {
        String uri = picture();
        Bitmap first = GlideImageLoader.fetch(uri);
        assertSame(first, GlideImageLoader.fetch(uri));
        app.onLowMemory();
        Bitmap second = GlideImageLoader.fetch(uri);
        assertNotSame(first, second);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNotSame(second, GlideImageLoader.fetch(uri));
    }

    @Test
    public void theEditScreenTakesThePickedBitmap() {
        app.setCachedBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Robolectric.buildActivity(EditActivity.class).setup();
        assertNull(app.getCachedBitmap());
    }
}
