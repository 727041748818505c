/*
 * Application subclass that wires process-wide services at startup and keeps a few app-level
 * hooks. attachBaseContext runs first: it publishes the singleton, installs MultiDex and starts
 * DaemonLauncher with AppAdditional's class name. Inside LeakCanary's analyzer process, onCreate
 * does only base init. In other processes it sets up utilities, optional debug crash reporting,
 * analytics, the AsyncTask executor, UI config, the image cache and the ad SDK, and, only in the
 * process typed 0, store, resource and delayed media services. Afterwards, ad events feed into
 * updateState, activity enter and leave build per-activity time totals in preferences, and memory
 * callbacks reach the ad and image caches.
 */
package com.syneno.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.ads.sdk.AdConfig;
import com.ads.sdk.AdEventListener;
import com.ads.sdk.AdSdk;
import com.ads.sdk.SdkDebug;
import com.ads.sdk.cache.AdCache;
import com.ads.sdk.options.AdOptions;
import com.android.absbase.AbsBase;
import com.android.absbase.daemon.AdditionalInterface;
import com.android.absbase.helper.CrashReporter;
import com.android.absbase.helper.ErrorHandler;
import com.android.absbase.helper.UncaughtHandler;
import com.android.absbase.helper.log.FileLogger;
import com.android.absbase.helper.log.LogSwitch;
import com.android.absbase.service.JobAssignmentService;
import com.android.absbase.ui.BaseApplication;
import com.android.absbase.utils.AppUtils;
import com.android.absbase.utils.DebugUtils;
import com.android.absbase.utils.PreferenceHelper;
import com.android.absbase.utils.ProcessUtils;
import com.android.absbase.utils.ScreenUtils;
import com.android.absbase.utils.thread.UiHandler;
import com.daemon.core.DaemonLauncher;
import com.syneno.R;
import com.syneno.core.AppConstants;
import com.syneno.core.StartupTasks;
import com.syneno.glide.GlideImageLoader;
import com.syneno.media.MediaPreloader;
import com.syneno.resource.ResourceManager;
import com.syneno.store.StoreManager;
import com.syneno.ui.UiConfig;
import com.syneno.utils.ExecutorUtils;
import com.services.analytics.AnalyticsAgent;
import com.squareup.leakcanary.LeakCanary;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.xiaopan.sketch.Sketch;

public class AppApplication
        extends BaseApplication implements AdEventListener {

    /**
     * Set in attachBaseContext before super is called, so getInstance returns null until the
     * framework attaches this application, and this object on every later call.
     */
    private static AppApplication instance;

    private static final String TAG = AppApplication.class.getName();

    /**
     * Keyed by activity class name, with the enter time in epoch milliseconds as the value. It is
     * created with the application, so it exists even when onCreate returns early.
     */
    private Map<String, Long> activityStartTimes = new HashMap<>();

    /**
     * Single in-memory slot for handing one Bitmap between callers; each set replaces it and
     * clearCachedBitmap drops the reference, and nothing here recycles the bitmap.
     */
    private Bitmap cachedBitmap;

    public static long lastResumeTime = 0;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AbsBase.init(this);

        // LeakCanary runs heap analysis in its own process; there only super.onCreate and
        // AbsBase.init run, and all app setup below is skipped.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            try {
                // If this throws, onCreate returns and every later step is skipped in this process.
                AppUtils.init(AbsBase.getContext());
            } catch (RuntimeException ignore) {
                return;
            }
            // Logging and crash reporting turn on when either the ad SDK's or the base library's
            // debug flag is set.
            if (SdkDebug.isDebug() || DebugUtils.isDebug()) {
                LogSwitch.setEnabled(true);
                initCrashReporting();
            }
            ButterKnife.setDebug(DebugUtils.isDebug());
            LeakCanary.install(this);

            // The last argument is true under the same either-flag condition used above.
            AnalyticsAgent.init(this, "YOUR_ANALYTICS_KEY", true, DebugUtils.isDebug() || SdkDebug.isDebug());

            // setDefaultExecutor is looked up by reflection because it is not public API. On
            // success, AsyncTask.execute calls without an explicit executor use ExecutorUtils'
            // executor; on any failure the trace is printed and the platform default stays.
            try {
                final Method setDefaultExecutor
                        = Class.forName("android.os.AsyncTask").getMethod(
                        "setDefaultExecutor", Executor.class);
                setDefaultExecutor.invoke(AsyncTask.class, ExecutorUtils.getExecutor());
            } catch (Exception e) {
                e.printStackTrace();
            }

            UiConfig.init(this,
                    2,
                    0,
                    null);
            initImageCache();

            // initAds runs in every process that gets this far; ad loading and the job service
            // inside it are gated on the main process separately.
            initAds();

            // Type 0 means the process name has no colon, i.e. the default process; see
            // getProcessType.
            if (getProcessType() == 0) {
                initProcessServices();
            }

            initTracking();

        }
    }

    /**
     * Handed to AdSdk after init; neither callback does any work, and onError returns false for
     * every error.
     */
    private ErrorHandler.Callback exceptionHandler = new ErrorHandler.Callback() {
        @Override
        public boolean onError(Thread thread, Throwable ex) {
            return false;
        }

        @Override
        public void onErrorHandled(Thread thread, Throwable ex) {
        }
    };

    /**
     * AdConfig.build takes a Kotlin Function1 that fills the config in place. This application is
     * registered as the AdEventListener, so onAdEvent receives the SDK's events.
     */
    private void initAds() {
        AdSdk.init(this, AdConfig.build(new Function1<AdConfig, Unit>() {
            @Override
            public Unit invoke(AdConfig config) {
                config.setPublisherId("");
                config.setSiteId("");
                config.setSdkKey("YOUR_SDK_KEY");
                config.setAppKey("YOUR_APP_KEY");
                config.setAdmobAppId("YOUR_ADMOB_APP_ID");
                config.setMediationAppId("YOUR_MEDIATION_APP_ID");
                config.setVideoAppId("YOUR_VIDEO_APP_ID");
                config.setPartnerAppId("YOUR_PARTNER_APP_ID");
                config.setPartnerUnitId("YOUR_PARTNER_UNIT_ID");
                config.setRewardAppKey("YOUR_REWARD_APP_KEY");
                config.setEnabled(true);
                config.setPreloadCount(5);
                config.setExtraUnitId("");
                config.setSecondSlot(2);
                config.setSecondSlotKey("ad2");
                config.setFirstSlot(1);
                config.setFirstSlotKey("ad1");
                config.setThirdSlot(3);
                config.setThirdSlotKey("ad3");
                config.setPeRawRes(R.raw.pe);
                config.setSeRawRes(R.raw.se);
                config.setPrimaryTag(AppConstants.AD_PRIMARY_TAG);
                config.setSecondaryTag(AppConstants.AD_SECONDARY_TAG);
                config.setAppName(getString(R.string.app_name));
                config.setAppIcon(R.mipmap.ic_launcher);
                config.setSponsoredText("Sponsored");
                config.setAdIcon(R.drawable.sc_ad_icon);
                return null;
            }
        }), this);

        // Ad loading and the JobAssignmentService start are checked against
        // ProcessUtils.isMainProcess, not getProcessType.
        if (ProcessUtils.isMainProcess(this)) {
            startAdLoading();
        }
        // These two calls use the AdSdk and AdOptions singletons, so they come after AdSdk.init
        // above.
        AdSdk.getInstance().setExceptionHandler(exceptionHandler);
        AdOptions.getInstance().setTypes(new int[]{4});

        if (ProcessUtils.isMainProcess(this)) {
            JobAssignmentService.start(this);
        }

        // updateState runs before StartupTasks.run; both follow the SDK setup.
        updateState();
        StartupTasks.run();
    }

    /**
     * The order is store init, ResourceManager singleton creation, job service start, then
     * resource load and delayed preload. JobAssignmentService.start can thus be reached here and
     * also from initAds in the same process.
     */
    private void initProcessServices() {
        StoreManager.init();
        ResourceManager.getInstance();
        JobAssignmentService.start(this);

        initMainProcessTasks();
    }

    /**
     * If load throws, the exception is swallowed and scheduleDelayedInit is skipped, so no media
     * preload is scheduled.
     */
    private void initMainProcessTasks() {
        try {
            ResourceManager.getInstance().load();
            scheduleDelayedInit();
        } catch (Exception ignore) {
        }
    }

    private void scheduleDelayedInit() {
        // The preload is posted with a 2000 ms delay through UiHandler, so it runs after onCreate
        // has returned; any exception it throws is dropped.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPreloader.preload(AbsBase.getContext());
                } catch (Exception ignored) {
                }
            }
        }, 2000);
    }

    public void startAdLoading() {

    }

    /**
     * Runs before onCreate. MultiDex.install must precede use of classes outside the primary dex,
     * so it comes before initEarly and the daemon start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        super.attachBaseContext(base);
        MultiDex.install(this);

        initEarly();

        try {
            // The daemon receives the package name and AppAdditional's fully qualified class name
            // as strings; a failure is printed and startup continues.
            DaemonLauncher.start(base,
                    getPackageName(),
                    AppAdditional.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both AdditionalInterface callbacks have empty bodies, so they take no action when called.
     */
    public static class AppAdditional implements AdditionalInterface {

        @Override
        public void additional(Context context) {

        }

        @Override
        public void checkAdditional(Context context) {

        }
    }

    /**
     * On low memory the ad cache is cleared and the image loader is notified, after the
     * framework's own handling in super.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AdCache.getInstance().clear();
        GlideImageLoader.onLowMemory();
    }

    /**
     * Called once from initAds and again for each ad event; refreshState checks for the main
     * process.
     */
    private void updateState() {
        refreshState();
    }

    public void refreshState() {
        if (ProcessUtils.isMainProcess(this)) {

        }
    }

    /**
     * Every event, whatever its name or code, triggers updateState.
     */
    @Override
    public void onAdEvent(String s, Integer code) {
        updateState();
    }

    /**
     * Called from onCreate only when a debug flag is set. The listener writes the exception
     * through FileLogger and flushes it before onCrash returns false; onCrashHandled also returns
     * false.
     */
    private void initCrashReporting() {
        CrashReporter.getInstance().init(this);
        UncaughtHandler.with(this).install();
        UncaughtHandler.with(this).setListener(new UncaughtHandler.Listener() {
            @Override
            public boolean onCrash(Thread t, Throwable e) {
                FileLogger.log("Exception", e.getMessage(), e);
                FileLogger.flush();

                // give the log a moment to be written before the process dies
                SystemClock.sleep(500);
                return false;
            }

            @Override
            public boolean onCrashHandled(Thread t, Throwable e) {
                return false;
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
        // is added to every non-null intent; the Google Mobile Ads AdActivity also gets
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cls = intent.getComponent();
            if (cls != null) {
                String className = cls.getClassName();
                if ("com.google.android.gms.ads.AdActivity".equals(className)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        // Any exception from the launch, such as no matching activity, is printed instead of
        // reaching the caller.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityEnter(Activity activity) {
        super.onActivityEnter(activity);
        if (activity != null) {
            // A second enter of the same class before its leave overwrites the earlier start time.
            activityStartTimes.put(activity.getClass().getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityLeave(Activity activity) {
        super.onActivityLeave(activity);
        if (activity != null) {
            Long startTime = activityStartTimes.get(activity.getClass().getName());
            // Example: a start at 10,000 ms and a leave at 75,500 ms give 65 s, which is added to
            // a stored 30 and written back as 95 under the class name. The map entry stays after
            // the leave.
            if (startTime != null && startTime != 0) {
                // accumulated seconds spent in this activity
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000)
                        + PreferenceHelper.getInstance().getInt(activity.getClass().getName(), 0);
                PreferenceHelper.getInstance().putInt(activity.getClass().getName(), duration);
            }
        }
        // Background handling for the image loader and onBackgroundEntered run only when AbsBase
        // reports the app in the background after this activity leaves.
        if (!AbsBase.isBackground()) {
            return;
        }

        GlideImageLoader.onBackground();

        onBackgroundEntered();
    }

    public static void onBackgroundEntered() {
    }

    public void setCachedBitmap(Bitmap bitmap) {
        this.cachedBitmap = bitmap;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public void clearCachedBitmap() {
        cachedBitmap = null;
    }

    /**
     * Classifies by process name: no colon gives 0, a "daemon" suffix gives 2, and a "leakcanary"
     * suffix gives 5. For example, "com.syneno:daemon" yields 2.
     */
    public int getProcessType() {
        // A null or empty name, or a name with a colon and neither suffix, returns -1.
        String name = ProcessUtils.getProcessName(this);
        if (!TextUtils.isEmpty(name)) {
            // default process.
            if (!name.contains(":")) {
                return 0;
            }

            // Only the suffix is matched and "daemon" is checked first, so any name ending in it,
            // such as "pkg:mydaemon", also gives 2.
            if (name.endsWith("daemon")) {
                return 2;
            }
            if (name.endsWith("leakcanary")) {
                return 5;
            }
        }

        return -1;
    }

    private void initTracking() {
    }

    private void initEarly() {
    }

    /**
     * Example: a 1080 x 1920 screen gives 1080 * 1920 * 4 * 2 = 16,588,800. Any exception from the
     * Sketch setup is printed and startup continues.
     */
    private void initImageCache() {
        try {
            int cacheSize = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 2;
            Sketch.with(AbsBase.getContext())
                    .getConfiguration()
                    .E(new me.xiaopan.sketch.cache.X(
                            AbsBase.getContext(), cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed unchanged to GlideImageLoader after super.
        GlideImageLoader.trimMemory(level);
    }
}
