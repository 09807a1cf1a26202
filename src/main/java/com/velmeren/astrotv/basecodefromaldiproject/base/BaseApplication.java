package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.velmeren.astrotv.util.rate.RateAppManager;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for applications.
 */
public class BaseApplication extends GeneralBaseApplication {

    private static final String FILE_CRASH = ".crash";
    private static final String KEY_VERSION = "version";
    /**
     * Set in onCreate and cleared in onTerminate. getInstance returns null outside that window.
     */
    private static BaseApplication instance;
    private boolean resumed = false;
    private int resumeCount = 0;
    private final Set<BaseActivity> countedActivities = new HashSet<>();
    private List<BaseApplicationService> services;
    private BaseActivity resumedActivity;

    public BaseApplication() {
        this.services = new ArrayList<BaseApplicationService>();
    }

    /**
     * Returns the instance if matching the provided type.
     *
     * @param type
     *            the interface type
     * @return the instance or {@code null} if not matching the provided type
     */
    public static <T extends BaseApplication> T getInstance(Class<T> type) {
        if (type == null)
            throw new IllegalArgumentException("type");
        // isInstance is false for null, so before onCreate this returns null rather than throwing.
        if (type.isInstance(BaseApplication.instance))
            return (T) BaseApplication.instance;
        return null;
    }

    /**
     * Returns the instance.
     *
     * @return the instance
     */
    public static BaseApplication getInstance() {
        return BaseApplication.getInstance(BaseApplication.class);
    }

    /**
     * Registers a new service to be managed by this application instance.
     *
     * @param service
     *            the service
     */
    protected void registerService(BaseApplicationService service) {
        // Services must be registered before onCreate publishes the instance, e.g. from a subclass
        // constructor. Later registration throws.
        if (BaseApplication.instance != null)
            throw new IllegalStateException();
        this.services.add(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk is initialised before any service's onCreate runs, so services can use it there.
        Hawk.init(this).build();

        BaseApplication.instance = this;
        // The previous handler is captured before replacing it, so the new handler can write the
        // crash flag first and then chain to it.
        Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
                onUncaughtException(thread, exception);
                // Let the usual system handler handle crashes (and ensure crash files are written BEFORE
                // crash notification is shown).
                if (systemHandler != null) {
                    systemHandler.uncaughtException(thread, exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        String storedVersion = prefs.getString(KEY_VERSION, null);
        // Stays null if the package lookup fails. For example, stored "1.2" and current "1.3" give
        // onUpgrade("1.2", "1.3"), and "1.3" is then stored.
        String currentVersion = null;
        try {
            currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs before any service is created, so onUpgrade cannot rely on services. apply() writes
        // in the background.
        if (storedVersion == null || !storedVersion.equals(currentVersion)) {
            this.onUpgrade(storedVersion, currentVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_VERSION, currentVersion);
            editor.apply();
        }
        // Services get their context and onCreate in registration order.
        for (BaseApplicationService service : this.services) {
            service.setContext(this);
            service.onCreate();
        }
        // check if the app crashed the last time
        File f = new File(this.getFilesDir(), FILE_CRASH);
        // Checked after all services exist, so onCrash can use them. The flag is deleted first, so
        // the 50-point rating penalty applies once per crash.
        if (f.exists()) {
            RateAppManager.getInstance().addPoints(-50L);
            f.delete(); // flag crash as being handled

            for (BaseApplicationService service : this.services) {
                service.onCrash();
            }
        }
    }

    public void onResume() {
        for (BaseApplicationService service : this.services) {
            service.onResume();
        }
    }

    public void onPause() {
        for (BaseApplicationService service : this.services) {
            service.onPause();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BaseApplication.instance = null;

        for (BaseApplicationService service : this.services) {
            service.onTerminate();
            service.setContext(null);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        for (BaseApplicationService service : this.services) {
            service.onLowMemory();
        }
    }

    /**
     * Called when the application is updated. If no version was stored before, <code>oldVersionName</code>
     * will be {@code null}. Otherwise, <code>oldVersionName</code> will be the version of the previous
     * version. Default implementation doesn't do anything.
     *
     * @param oldVersionName
     *            name of the version that was running prior to the update.
     * @param currentVersionName
     *            name of the current version
     */
    public void onUpgrade(String oldVersionName, String currentVersionName) {
    }

    /**
     * Marks the creation of a crash flag in the app files.
     */
    public void onUncaughtException(Thread thread, Throwable ex) {
        File file = new File(this.getFilesDir(), FILE_CRASH);
        try {
            // Failures are ignored. If the flag already exists, it is left as it is.
            file.createNewFile();
        } catch (IOException e) {
        }
        ex.printStackTrace();
    }

    /**
     * Called on every activity resume. Services get onResume only on the change from background to
     * foreground. An activity counts once until it stops, however often it resumes.
     */
    void onActivityResumed(BaseActivity resumedActivity) {
        this.resumedActivity = resumedActivity;
        if (!resumed) {
            resumed = true;
            onResume();
        }
        if (countedActivities.add(resumedActivity)) {
            resumeCount++;
        }
    }

    void onActivityStopped(BaseActivity stoppedActivity) {
        // Floored at zero, so extra stop calls cannot make it negative. Services are paused only
        // when the count reaches zero and the stopped activity no longer has focus.
        countedActivities.remove(stoppedActivity);
        resumeCount = Math.max(0, resumeCount - 1);

        if (resumeCount == 0) {
            resumedActivity = null;
            if (!stoppedActivity.hasWindowFocus()) {
                resumed = false;
                onPause();
            }
        }
    }

    /**
     * Returns null while no activity is resumed.
     */
    public BaseActivity getActivity() {
        return resumedActivity;
    }
}
