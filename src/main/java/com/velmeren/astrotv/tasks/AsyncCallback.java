package com.velmeren.astrotv.tasks;

/**
 * Receives the result of an asynchronous task, on the task's worker thread.
 */
public interface AsyncCallback<T> {

    void onTaskComplete(T result);
}
