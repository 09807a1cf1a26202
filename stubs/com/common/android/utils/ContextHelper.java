// Stand-in for com.common.android.utils.ContextHelper (utility library, not served): keeps the
// application context, the activity that is currently resumed and the one the user sees.
package com.common.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public final class ContextHelper {

    private static Application application;
    private static Activity currentActivity;
    /** The started activity, also while it is paused under another window such as a permission prompt. */
    private static Activity visibleActivity;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            visibleActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            visibleActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (visibleActivity == activity) {
                visibleActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private ContextHelper() {
    }

    public static void with(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static void onTerminate() {
        application.unregisterActivityLifecycleCallbacks(CALLBACKS);
        application = null;
        currentActivity = null;
        visibleActivity = null;
    }

    /**
     * The activity the user sees, or the application while none is shown.
     */
    public static Context getContext() {
        return visibleActivity != null ? visibleActivity : application;
    }

    /**
     * The resumed activity, or null while none is resumed.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * The resumed activity if it is a FragmentActivity, else null.
     */
    public static FragmentActivity getFragmentActivity() {
        return currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : null;
    }
}
