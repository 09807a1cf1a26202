/*
 * Database store that builds a DatabaseHelper from the context, wraps its writable database in a
 * DaoMaster, passes both to the base store's onCreate and then records itself as the shared
 * instance.
 */
package com.velmeren.astrotv.basecodefromaldiproject.my;

import com.velmeren.astrotv.basecodefromaldiproject.BaseDatabaseHelper;
import com.velmeren.astrotv.basecodefromaldiproject.BaseStore;
import com.velmeren.astrotv.basecodefromaldiproject.DatabaseHelper;
import com.velmeren.astrotv.program.DaoMaster;
import com.velmeren.astrotv.program.DaoSession;
import com.velmeren.astrotv.program.ProgramGuideDay;

import de.greenrobot.dao.query.Query;

public class ProgramDataStore extends BaseStore<DaoMaster, DaoSession> {

    static final String TAG = ProgramDataStore.class.getCanonicalName();


    private static ProgramDataStore instance;
    private static Query<ProgramGuideDay> QUERY_PROGRAM_DAY;

    /**
     * Returns null until onCreate has completed, since instance is assigned only after the base
     * setup.
     */
    public static ProgramDataStore getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        BaseDatabaseHelper helper = new DatabaseHelper(getContext());
        super.onCreate(helper, new DaoMaster(helper.getWritableDatabase()));
        instance = this;


    }

}
