/*
 * Opens the app's SQLite database at schema version 4, creating every DAO table on first open;
 * when an older stored version is found, all tables are dropped and recreated, discarding stored
 * rows. Binary files go under "MobileCenter" in the files folder instead of the base "Data".
 */
package com.velmeren.astrotv.basecodefromaldiproject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velmeren.astrotv.program.DaoMaster;

import java.io.File;

public class DatabaseHelper extends BaseDatabaseHelper {

    public static final String DATABASE_NAME = "de.pappermint.business.aldi.mobilecenter";
    private static final int VERSION = 4;

    static final String TAG = DatabaseHelper.class.getName();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    protected File getBinaryDataDirectory() {
        return new File(this.getContext().getFilesDir(), "MobileCenter");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Database scheme version mismatch. Dropping database.");
        // Dropping first lets onCreate rebuild the tables from scratch.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
