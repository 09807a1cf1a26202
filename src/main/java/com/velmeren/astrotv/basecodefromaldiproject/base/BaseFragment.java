package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.common.android.utils.interfaces.LogTag;

import io.reactivex.disposables.Disposable;

/**
 * Superclass for all fragments.
 */
public class BaseFragment extends Fragment implements LogTag {

    private String mScreenName; // e.g. Onboarding/ShowEmailAddDialog

    private Disposable truetimeDisposable;

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getTag() is the tag the fragment was added with, not tag(), so these lines may log under
        // a different tag than onResume.
        Log.v(getTag(), "[onCreateView]");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.v(getTag(), "[onViewCreated]");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(getTag(), "[onCreate]");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.v(tag(), "[onResume]");
        super.onResume();
        //Checks if timer to show dialog is available
        RateAppManager.getInstance().showRateDialogIfNeededWithTimer(getActivity());
        // A null or empty name turns tracking off. Every resume is tracked.
        if (!TextUtils.isEmpty(mScreenName)) {
            Tracking.trackScreenView(mScreenName);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(tag(), "[onConfigurationChanged] " + newConfig);
    }

    /**
     * Returns the first available listener matching the provided type. The method will
     * visit the parent fragment first and the hosting activity second. If no listener is available an
     * exception is thrown if {@code throwExceptionOnError} is set to {@code true}.
     * Sample usage in fragment:
     * <pre>
     * {@code interface Listener {
     *      void onSomeEvent();
     * }
     * Listener mListener;
     * @Override
     * protected void onAttachActivity() {
     *      mListener = getListener(Listener.class);
     * }
     * }
     * </pre>
     *
     * @param type                  the listener type
     * @param throwExceptionOnError if {@code true} an exception is thrown if no listener is available
     * @return the listener or {@code null}
     */
    protected <T> T getListener(Class<T> type, boolean throwExceptionOnError) {
        return BaseHelper.getListener(this, type, throwExceptionOnError);
    }

    /**
     * Returns the first available listener matching the provided type. The method will
     * visit the parent fragment first and the hosting activity second. If no listener is available an
     * exception is thrown.
     * Sample usage in fragment:
     * <pre>
     * {@code interface Listener {
     *      void onSomeEvent();
     * }
     * Listener mListener;
     * @Override
     * protected void onAttachActivity() {
     *      mListener = getListener(Listener.class);
     * }
     * }
     * </pre>
     *
     * @param type the listener type
     * @return the listener
     */
    protected <T> T getListener(Class<T> type) {
        return getListener(type, true);
    }

    @Override
    public String tag() {
        return getClass().getSimpleName();
    }

    /**
     * The host must be a BaseActivity or the cast fails. A detached fragment drops the log without
     * notice.
     */
    protected void logExceptionToCrashlytics(Throwable throwable) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).logExceptionToCrashlytics(throwable);
    }

    /**
     * Same rules: the host must be a BaseActivity, and a detached fragment drops the message.
     */
    protected void logToCrashlytics(String message) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).logToCrashlytics(message);
    }

    /**
     * Same rules: the host must be a BaseActivity, and a detached fragment drops the value.
     */
    protected void setStringToCrashlytics(String key, Object value) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).setStringToCrashlytics(key, value);
    }
}
