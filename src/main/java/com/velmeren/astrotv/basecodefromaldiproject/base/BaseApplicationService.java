package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.content.Context;

/**
 * Superclass for services associated with the application. Listen to application lifecycle states by
 * overriding the appropriate methods.
 */
public class BaseApplicationService {

    private Context context;

    /**
     * Called internally after the service construction and with {@code null} on termination. Base
     * implementation stores the application context for later use.
     *
     * @param context
     *            the context, or {@code null} to clear it
     */
    final void setContext(Context context) {
        // Only the application context is kept, so a service never pins an activity. null clears
        // it on termination.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Returns the associated context object.
     *
     * @return the context, or {@code null} if none has been set
     */
    protected final Context getContext() {
        // null before BaseApplication.onCreate passes the context and after onTerminate.
        return context;
    }

    /**
     * Notifies the service about the application creation.
     */
    public void onCreate() {
    }

    /**
     * Notifies the service about the termination of the application.
     */
    public void onTerminate() {
    }

    /**
     * Notifies the service that the system is running low on memory.
     */
    public void onLowMemory() {
    }

    /**
     * Notifies the service that the application has crashed during the previous run.
     */
    public void onCrash() {
    }

    /**
     * Notifies the service that the application was brought to the foreground.
     */
    public void onResume() {
    }

    /**
     * Notifies the service that the application's user interface has been fully covered.
     */
    public void onPause() {
    }

}
