/*
 * Opens one unit of work on the program guide database. It copies the DAO settings it is given,
 * gives each copy an identity scope of the requested type, and builds the day and item DAOs on
 * this session. Entities read through these DAOs are attached to this session, which lets them
 * resolve their relations and update or delete themselves.
 */
package com.velmeren.astrotv.program;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig programGuideDayDaoConfig;
    private final DaoConfig programGuideItemDaoConfig;

    private final ProgramGuideDayDao programGuideDayDao;
    private final ProgramGuideItemDao programGuideItemDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configuration is cloned so that this session's identity scope, which may cache
        // loaded entities, is not shared with other sessions.
        programGuideDayDaoConfig = daoConfigMap.get(ProgramGuideDayDao.class).clone();
        programGuideDayDaoConfig.initIdentityScope(type);

        programGuideItemDaoConfig = daoConfigMap.get(ProgramGuideItemDao.class).clone();
        programGuideItemDaoConfig.initIdentityScope(type);

        programGuideDayDao = new ProgramGuideDayDao(programGuideDayDaoConfig, this);
        programGuideItemDao = new ProgramGuideItemDao(programGuideItemDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(ProgramGuideDay.class, programGuideDayDao);
        registerDao(ProgramGuideItem.class, programGuideItemDao);
    }

    public ProgramGuideDayDao getProgramGuideDayDao() {
        return programGuideDayDao;
    }

    public ProgramGuideItemDao getProgramGuideItemDao() {
        return programGuideItemDao;
    }

}
