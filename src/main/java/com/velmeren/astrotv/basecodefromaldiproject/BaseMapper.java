package com.velmeren.astrotv.basecodefromaldiproject;

import com.google.gson.JsonElement;

/**
 * A helper class to map a JsonElement to an arbitrary object.
 *
 * @param <T>
 *            the type of the mapped object
 */
public abstract class BaseMapper<T> {

    /**
     * Maps JSON data to the provided object.
     *
     * @param json
     *            the JSON data
     * @param object
     *            the object
     */
    public abstract void performMapping(JsonElement json, T object);

    /**
     * Maps JSON data to the provided object.
     *
     * @param json
     *            the JSON data
     * @param object
     *            the object
     * @param completionCallback
     *            an optional completion callback that will be invoked with the mapped object
     */
    public void performMapping(JsonElement json, T object, CompletionCallback<T> completionCallback) {
        // Runs synchronously on the calling thread. The callback receives the same object that was
        // passed in, and only after mapping returns. If mapping throws, the callback is never
        // called.
        performMapping(json, object);
        if (completionCallback != null) {
            completionCallback.callback(object);
        }
    }

    /**
     * Completion callback.
     *
     * @param <T>
     *            the type of the callback argument
     */
    public static interface CompletionCallback<T> {
        /**
         * Called by the underlying class.
         *
         * @param arg
         *            the argument
         */
        public void callback(T arg);
    }

}
