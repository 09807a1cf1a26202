package com.velmeren.astrotv.basecodefromaldiproject;

import android.database.sqlite.SQLiteTransactionListener;

import java.io.File;

/**
 * A transaction listener that deletes the given files either on commit or rollback.
 */
public class DeleteFilesTransactionListener implements SQLiteTransactionListener {

    private final File[] files;
    private final When when;

    /**
     * Creates a new transaction listener that on commit or rollback deletes the given files.
     *
     * @param when
     *            tells whether the files should be deleted on commit or rollback.
     * @param files
     *            the files to delete
     */
    public DeleteFilesTransactionListener(When when, File... files) {
        if (files == null)
            throw new IllegalArgumentException("file");
        if (when == null)
            throw new IllegalArgumentException("when");
        // The caller's array is stored as is, so later changes to it change what gets deleted. An
        // empty array deletes nothing.
        this.files = files;
        this.when = when;
    }

    /**
     * Deletes the files registered for this listener. Failed deletions are ignored.
     */
    private void deleteFiles() {
        for (File fileToDelete : this.files) {
            // The result of delete() is ignored. A missing or undeletable file does not affect the
            // transaction, which has already ended.
            fileToDelete.delete();
        }
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onCommit() {
        // Only the callback matching the chosen When deletes. For example, ON_ROLLBACK removes
        // files written for a transaction that failed.
        if (this.when == When.ON_COMMIT) {
            deleteFiles();
        }
    }

    @Override
    public void onRollback() {
        if (this.when == When.ON_ROLLBACK) {
            deleteFiles();
        }
    }

    /**
     * Enum to determine whether the listener should delete the files on commit or rollback.
     */
    public static enum When {
        /**
         * The files will be deleted on commit
         */
        ON_COMMIT,
        /**
         * The files will be deleted on rollback
         */
        ON_ROLLBACK
    }
}
