package com.velmeren.astrotv.basecodefromaldiproject;

import android.os.Handler;
import android.os.Looper;

/**
 * Superclass for loader classes.
 */
public class BaseLoader {

    private Handler mainThreadHandler;

    /**
     * Posts the provided runnable to be executed on the application's main thread.
     *
     * @param runnable
     *            the runnable
     */
    protected void postOnUiThread(Runnable runnable) {
        // The handler is created lazily on the first post and is then reused. It is always bound
        // to the main looper, whichever thread posts.
        if (this.mainThreadHandler == null) {
            synchronized (this) {
                if (this.mainThreadHandler == null) {
                    this.mainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainThreadHandler.post(runnable);
    }

    /**
     * Callback interface.
     *
     * @param <T>
     *            the type of the callback argument
     */
    public static interface Callback<T> {
        /**
         * Called by the underlying class.
         *
         * @param arg
         *            the argument
         */
        public void callback(T arg);
    }

    /**
     * Worker thread for preparing a Looper
     */
    protected static class LooperThread extends Thread {

        private Looper looper;
        private Object looperLock = new Object();

        public LooperThread() {
        }

        /**
         * Returns the Looper of the thread. Returns {@code null} if the thread is not alive, otherwise waits
         * until the Looper has been prepared.
         */
        public Looper getLooper() {
            // Returns null for a thread that has not been started, because no run() would ever
            // publish a looper.
            if (!isAlive())
                return null;

            synchronized (this.looperLock) {
                // Loops until run() has published the looper. Interrupts are swallowed and the
                // wait resumes, so a live thread never gets null here.
                while (this.looper == null) {
                    try {
                        this.looperLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return this.looper;
        }

        @Override
        public void run() {
            // prepare() must come before myLooper(). The looper is published and waiters are woken
            // before loop() blocks this thread.
            Looper.prepare();
            synchronized (this.looperLock) {
                this.looper = Looper.myLooper();
                this.looperLock.notify();
            }
            Looper.loop();
        }
    }
}
