package com.velmeren.astrotv.basecodefromaldiproject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Base helper class for managing the database.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * Creates a new database helper.
     *
     * @param context
     *            the context
     * @param name
     *            the database name
     * @param factory
     *            an optional cursor factory
     * @param version
     *            the database version
     */
    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (context == null)
            throw new IllegalArgumentException("context");
        // The application context is kept instead of the caller's context, so the helper never
        // holds an activity alive. The null check can only follow super(), which must come first.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the context that is associated with this helper.
     *
     * @return the context
     */
    protected Context getContext() {
        return context;
    }

    /**
     * Returns the directory to store binary data. The directory by default is located in the application's
     * data folder. Override to provide an alternate location.
     *
     * @return the directory
     */
    protected File getBinaryDataDirectory() {
        // Lives under the app's private files directory, so these files go away with the app data.
        return new File(this.context.getFilesDir(), "Data");
    }

    /**
     * Returns a file in the binary data directory. The directory is created if it does not exist yet; the
     * file itself is not created.
     *
     * @param entity
     *            the class or entity name the file belongs to.
     * @param id
     *            the id related to the file
     * @param fileId
     *            the file ID
     * @return a file object
     */
    public File getFile(String entity, long id, int fileId) {
        File dir = getBinaryDataDirectory();
        // The directory is created on demand on every call, so callers can write to the returned
        // file straight away.
        if (!dir.exists())
            dir.mkdirs();
        // For example, entity "Foo", id 7 and fileId 2 give the file name "Foo-7-2".
        String filename = entity + "-" + id + "-" + fileId;
        return new File(dir, filename);
    }
}
