package com.velmeren.astrotv.basecodefromaldiproject;

import android.database.sqlite.SQLiteTransactionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects all added listeners and delegates all callbacks to these listeners. Can be used to pass several
 * transaction listeners to the native API.
 */
public class TransactionMonitor implements SQLiteTransactionListener {

    /**
     * Set by onBegin and cleared after commit or rollback. BaseStore reads it to tell an outermost
     * transaction from a nested one.
     */
    private boolean isActive = false;
    /**
     * Listeners are not deduplicated: adding one twice calls it twice.
     */
    private final List<SQLiteTransactionListener> listeners = new ArrayList<SQLiteTransactionListener>();

    /**
     * Determines whether the transaction monitor is currently active.
     *
     * @return {@code true} if active, {@code false} otherwise
     */
    public boolean isActive() {
        return this.isActive;
    }

    /**
     * Adds a transaction listener to the monitor.
     *
     * @param listener
     *            the transaction listener
     */
    public void addTransactionListener(SQLiteTransactionListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Removes the provided transaction listener from the monitor.
     *
     * @param listener
     *            the transaction listener to remove
     */
    public void removeTransactionListener(SQLiteTransactionListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Marks the monitor as active and forwards
     * {@link android.database.sqlite.SQLiteTransactionListener#onBegin()} to all listeners.
     */
    @Override
    public void onBegin() {
        // A second onBegin before commit or rollback means the monitor was registered twice.
        // BaseStore avoids this by checking isActive.
        if (this.isActive) {
            throw new IllegalStateException("Transaction monitor is already active");
        }
        this.isActive = true;
        // Iterates over a copy, so a listener may add or remove listeners during its callback.
        List<SQLiteTransactionListener> listeners = new ArrayList<SQLiteTransactionListener>(this.listeners);
        for (SQLiteTransactionListener listener : listeners) {
            listener.onBegin();
        }
    }

    /**
     * Forwards {@link android.database.sqlite.SQLiteTransactionListener#onCommit()} to all listeners, then
     * removes them and deactivates the monitor.
     */
    @Override
    public void onCommit() {
        List<SQLiteTransactionListener> listeners = new ArrayList<SQLiteTransactionListener>(this.listeners);
        for (SQLiteTransactionListener listener : listeners) {
            listener.onCommit();
        }
        // Cleared after every transaction, so listeners fire only once. If a listener throws, the
        // rest are skipped and the monitor stays active.
        this.listeners.clear();
        this.isActive = false;
    }

    /**
     * Forwards {@link android.database.sqlite.SQLiteTransactionListener#onRollback()} to all listeners, then
     * removes them and deactivates the monitor.
     */
    @Override
    public void onRollback() {
        List<SQLiteTransactionListener> listeners = new ArrayList<SQLiteTransactionListener>(this.listeners);
        for (SQLiteTransactionListener listener : listeners) {
            listener.onRollback();
        }
        this.listeners.clear();
        this.isActive = false;
    }

}
