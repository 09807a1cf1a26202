package com.velmeren.astrotv.basecodefromaldiproject.base;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Superclass for all activities. Reports resume and stop to the application, so it knows the
 * current activity and when the app goes to the background. As a Hilt entry point it can host
 * the injected fragments.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class BaseActivity extends Hilt_BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseApplication.getInstance().onActivityStopped(this);
    }

    public void logExceptionToCrashlytics(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void logToCrashlytics(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * The value is stored as its string form.
     */
    public void setStringToCrashlytics(String key, Object value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, String.valueOf(value));
    }
}
