package com.velmeren.astrotv.basecodefromaldiproject.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseHelper {
    /** Returns the parent fragment or, failing that, the hosting activity of the fragment if it
     * matches the provided type.
     *
     * @param fragment the fragment
     * @param type the type
     * @throws IllegalArgumentException if ~type~ is null
     * @throws IllegalStateException if no listener has been found and ~throwExceptionOnError~ is true.
     * @return The listener found or null.
     */
    static <T> T getListener(Fragment fragment, Class<T> type, boolean throwExceptionOnError) {
        if (type == null)
            throw new IllegalArgumentException("type");
        // Only the direct parent and the activity are checked, not further ancestors. The parent
        // wins if both match.
        Fragment parent = fragment.getParentFragment();

        if(parent != null && type.isInstance(parent))
            return (T) parent;
        FragmentActivity activity = fragment.getActivity();

        if(activity != null && type.isInstance(activity))
            return (T) activity;
        // A detached fragment has no activity. It ends up here, returning null or throwing.
        if(!throwExceptionOnError)
            return null;
        throw new IllegalStateException("Listener not available");
    }

    static <T> T getListener(Fragment fragment, Class<T> type) {
        return getListener(fragment, type, true);
    }
}
