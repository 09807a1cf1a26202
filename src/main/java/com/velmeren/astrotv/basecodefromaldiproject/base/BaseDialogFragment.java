package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velmeren.astrotv.util.Tracking;
import com.common.android.utils.ContextHelper;

/**
 * Superclass for all dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment{

    private String mScreenName; // e.g. Onboarding/ShowEmailAddDialog
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the external listener. The listener lives only in this field, so
        // a recreated fragment does not have it.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty name turns tracking off. Every resume is tracked, so returning to the
        // dialog counts again.
        if (!TextUtils.isEmpty(mScreenName)) {
            Tracking.trackScreenView(mScreenName);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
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
     * @param type the listener type
     * @param throwExceptionOnError if {@code true} an exception is thrown if no listener is available
     * @return the listener or {@code null}
     */
    protected <T> T getListener(Class<T> type, boolean throwExceptionOnError) {
        // Searches the parent fragment first, then the activity; see BaseHelper.getListener.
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

    /**
     * Displays the dialog using the fragment activity provided by {@link ContextHelper}.
     */
    public void show() {
        FragmentActivity fragmentActivity = ContextHelper.getFragmentActivity();
        // The canonical class name is the tag, so two dialogs of the same class share it.
        // getCanonicalName() is null for anonymous subclasses, which are then shown without a tag.
        show(fragmentActivity.getSupportFragmentManager(), getClass().getCanonicalName());
    }
}
