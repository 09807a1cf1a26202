/*
 * Sets up the app process. The constructor registers two services with the base application and
 * publishes a static context. onCreate then configures logging, app rating, crash reporting,
 * attribution, analytics, conversion tracking, a background job queue, networking, push and the TV
 * guide, in that fixed order. The crash-report keys are read from BuildConfig, so every crash
 * report carries the build's identity. onCreate also builds an orientation-sequence detector whose
 * callback opens the environment dialog on the current activity, and onResume and onPause turn
 * that detector on and off.
 */
package com.velmeren.astrotv;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AndroidIdUtil;
import com.adjust.sdk.LogLevel;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseApplication;
import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramDataStore;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.dialog.EnvironmentDialogFragment;
import com.velmeren.astrotv.helper.OrientationSequenceDetector;
import com.velmeren.astrotv.manager.FreeCallManager;
import com.velmeren.astrotv.manager.RequestManager;
import com.velmeren.astrotv.manager.TvGuideManager;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.velmeren.astrotv.util.rate.RateConfig;
import com.common.android.utils.ContextHelper;
import com.common.android.utils.logging.Logger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.TimeZone;

@HiltAndroidApp(BaseApplication.class)
public class AstroTVApplication extends Hilt_AstroTVApplication {

    /**
     * Created in onCreate, so onResume and onPause depend on onCreate having run first, or they
     * would dereference null.
     */
    private OrientationSequenceDetector detector;
    /**
     * Assigned in the constructor, so it is already set before onCreate runs.
     */
    public static Context GLOBAL_APP_CONTEXT;
    private Tracker mTracker;


    public AstroTVApplication() {
        // Registered in the constructor, before super.onCreate, so both services exist by the time
        // the base application starts up.
        registerService(new ProgramDataStore());
        registerService(new FreeCallManager());
        GLOBAL_APP_CONTEXT = this;
    }

    public static AstroTVApplication getInstance() {
        return BaseApplication.getInstance(AstroTVApplication.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        Logger.setLogLevel(Logger.Level.SILENT);
        // The last argument works out to 8 × 3,600,000 = 28,800,000 milliseconds, which is eight
        // hours.
        RateConfig rateConfig = new RateConfig(100, R.string.rate_app_dialog_content, 8 * 60 * 60 * 1000L);
        RateAppManager.init(getApplicationContext(), rateConfig);
        // RateAppManager is initialised before super.onCreate, so the base class startup can
        // already reach it.
        super.onCreate();
        ContextHelper.with(this);
        // Crash collection is off in debug builds and on otherwise, so with DEBUG false it is on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!BuildConfig.DEBUG);
        FirebaseCrashlytics.getInstance().setCustomKey("COMMIT_URL", "https://repo.example/project/commit/" + BuildConfig.COMMIT_HASH);
        FirebaseCrashlytics.getInstance().setCustomKey("TREE_URL", "https://repo.example/project/tree/" + BuildConfig.COMMIT_HASH);
        FirebaseCrashlytics.getInstance().setCustomKey("CANONICAL_VERSION_NAME", BuildConfig.CANONICAL_VERSION_NAME);
        FirebaseCrashlytics.getInstance().setCustomKey("SIMPLE_VERSION_NNAME", BuildConfig.SIMPLE_VERSION_NAME);
        FirebaseCrashlytics.getInstance().setCustomKey("COMMIT_HASH", BuildConfig.COMMIT_HASH);
        FirebaseCrashlytics.getInstance().setCustomKey("BRANCH", BuildConfig.BRANCH);
        FirebaseCrashlytics.getInstance().setCustomKey("VERSION_CODE", String.valueOf(BuildConfig.VERSION_CODE));
        // Attaches the device's Android ID to each crash report as a custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("AndroidIdUtil#getAndroidId", AndroidIdUtil.getAndroidId(this));
        FirebaseCrashlytics.getInstance().setCustomKey("BUILD_DATE", BuildConfig.BUILD_DATE);

        initializeAdjust();
        initializeGoogleAnalytics();
        initializeGoogleConversion();
        configureJobManager();
        RequestManager.init(getApplicationContext());
        initFirebasePush();
        TvGuideManager.init(getApplicationContext());
        initCalligraphy();
        // Replaces the JVM-wide default zone with a fixed two-hour offset that never shifts for
        // daylight saving. Every later date formatting or Calendar use without an explicit zone
        // uses this offset.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+2"));

        // Rotating the device through this sequence opens the environment dialog
        detector = new OrientationSequenceDetector(
                this,
                () -> {
                    BaseActivity activity = getActivity();
                    // Skips the dialog when there is no current activity or it is finishing, since
                    // committing a fragment to a finishing activity can throw.
                    if (activity != null && !activity.isFinishing()) {
                        EnvironmentDialogFragment fragment = new EnvironmentDialogFragment();
                        fragment.show(activity.getSupportFragmentManager(), null);
                    }
                },
                OrientationSequenceDetector.Orientation.PORTRAIT,
                OrientationSequenceDetector.Orientation.LANDSCAPE_RIGHT,
                OrientationSequenceDetector.Orientation.UPSIDE_DOWN,
                OrientationSequenceDetector.Orientation.LANDSCAPE_LEFT,
                OrientationSequenceDetector.Orientation.PORTRAIT
        );
        // Sends RxJava errors that no subscriber can receive to Crashlytics as non-fatal reports.
        // Without this handler, RxJava passes them to the thread's uncaught-exception handler,
        // which crashes the app.
        RxJavaPlugins.setErrorHandler(throwable -> FirebaseCrashlytics.getInstance().recordException(throwable));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds five points to the rating manager.
        RateAppManager.getInstance().addPoints(5L);
        // Listens for the orientation sequence while the app is in the foreground.
        detector.enable();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, so no sequence is detected while the app is in the
        // background.
        detector.disable();
        super.onPause();
    }

    public void initCalligraphy() {
    }

    public void initFirebasePush() {
        FirebaseMessaging.getInstance().subscribeToTopic("default");
    }

    private void initializeAdjust() {
        // Debug builds report to Adjust's sandbox environment and release builds to production,
        // matching the log level chosen below.
        AdjustConfig adjustConfig = new AdjustConfig(
                this,
                getString(R.string.adjust_token),
                BuildConfig.DEBUG ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION
        );
        // Lets Adjust keep sending its data while the app is in the background.
        adjustConfig.setSendInBackground(true);
        adjustConfig.setLogLevel(BuildConfig.DEBUG ? LogLevel.VERBOSE : LogLevel.ASSERT);
        Adjust.onCreate(adjustConfig);

        // The callback only logs the advertising ID once Adjust has read it.
        Adjust.getGoogleAdId(this, s -> Logger.v("initAdjust", "[initAdjust] onGoogleAdIdRead=" + s));

    }

    /**
     * Initializes the Google Conversion Tracking
     */
    public void initializeGoogleConversion() {

        // When the stored opt-out setting is true, the method returns before anything is reported.
        if (Tracking.getGoogleConversionOptOutSettings(this)) {
            return;
        }
        String conversionID = Constants.GOOGLE_CONVERSION_ID;
        String conversionLabel = "YOUR_CONVERSION_LABEL";
        // Reports a conversion with value "0"; the final false marks it as not repeatable.
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                conversionID, conversionLabel, "0", false);
    }


    private void initializeGoogleAnalytics() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // In debug builds, hits are built but not sent.
        analytics.setDryRun(BuildConfig.DEBUG);
        // Set to false here and then overwritten below, after the tracker exists, with the stored
        // opt-out preference.
        analytics.setAppOptOut(false);
        analytics.getLogger().setLogLevel(3);
        // Queued hits are dispatched every 60 seconds.
        analytics.setLocalDispatchPeriod(60);
        String trackingId = "UA-XXXXXXXX-X";
        Tracker t = analytics.newTracker(trackingId);

        t.enableAdvertisingIdCollection(true);
        analytics.setAppOptOut(Tracking.getGoogleAnalyticsOptOutSetting(getApplicationContext()));
        mTracker = t;
    }

    /**
     * Returns null until onCreate has run initializeGoogleAnalytics.
     */
    public Tracker getTracker() {
        return mTracker;
    }

    /**
     * Static, so every caller shares one queue; getJobManager returns null until
     * configureJobManager has run.
     */
    private static JobManager jobManager;

    public void configureJobManager() {
        // With both consumer counts and the load factor at one, queued jobs run strictly one at a
        // time in debug and release builds alike.
        Configuration configuration = new Configuration.Builder(this)
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(BuildConfig.DEBUG ? 1 : 1)//up to 1 consumer at a time
                .loadFactor(BuildConfig.DEBUG ? 1 : 1)//1 job per consumer
                .consumerKeepAlive(120)//wait 2 minutes
                .build();
        jobManager = new JobManager(this, configuration);
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases ContextHelper after the base class teardown, pairing with ContextHelper.with in
        // onCreate.
        ContextHelper.onTerminate();
    }
}
