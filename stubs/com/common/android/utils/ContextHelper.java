// Stand-in for com.common.android.utils.ContextHelper (utility library, not served): keeps the
// application context and the activity that is currently resumed.
package com.common.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public final class ContextHelper {

    private static Application application;
    private static Activity currentActivity;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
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
        }

        @Override
        public void onActivityStopped(Activity activity) {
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
    }

    public static Context getContext() {
        return application;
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
