/*
 * Maps ProgramGuideDay entities to rows of PROGRAM_GUIDE_DAY and back. Dates are stored as epoch
 * milliseconds in INTEGER columns, and null fields are stored as SQL NULL. Writes go through
 * bindValues and reads go through readKey and readEntity at a cursor offset. A fresh insert
 * receives its row id through updateKeyAfterInsert. attachEntity hands each entity this DAO's
 * session, so the entity can load its items and delete or update itself.
 */
package com.velmeren.astrotv.program;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PROGRAM_GUIDE_DAY (schema version 4).
 */
public class ProgramGuideDayDao extends AbstractDao<ProgramGuideDay, Long> {

    public static final String TABLENAME = "PROGRAM_GUIDE_DAY";

    /**
     * Properties of entity ProgramGuideDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. readEntity reads the column at cursor offset
         * plus that ordinal, and bindValues binds it at ordinal plus one because SQLite statement
         * parameters start at one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Lastupdate = new Property(2, java.util.Date.class, "lastupdate", false, "LASTUPDATE");
    };

    private DaoSession daoSession;

    public ProgramGuideDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT: the id of a replaced day is never given to its successor.
        db.execSQL("CREATE TABLE " + constraint + "'PROGRAM_GUIDE_DAY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATE' INTEGER," + // 1: date
                "'LASTUPDATE' INTEGER);"); // 2: lastupdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROGRAM_GUIDE_DAY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProgramGuideDay entity) {
        // Clearing first makes every field skipped below go in as NULL, instead of keeping a value
        // bound for an earlier entity. An entity with a null id therefore gets its id from
        // AUTOINCREMENT.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The day's midnight is stored as its millisecond timestamp, and readEntity turns it
            // back into a Date with new Date(long).
            stmt.bindLong(2, date.getTime());
        }

        java.util.Date lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindLong(3, lastupdate.getTime());
        }
    }

    @Override
    protected void attachEntity(ProgramGuideDay entity) {
        super.attachEntity(entity);
        // Without the session, the entity's getItems, delete and update throw DaoException.
        // ProgramModel.fetchDayOnline relies on all three right after its insert.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ProgramGuideDay readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order starting at the offset the caller passes, so id comes
        // from offset, date from offset plus 1 and lastupdate from offset plus 2.
        ProgramGuideDay entity = new ProgramGuideDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // lastupdate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramGuideDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLastupdate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProgramGuideDay entity, long rowId) {
        // ProgramModel inserts a new day with no id and needs this id before the mapped items can
        // point at the day.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProgramGuideDay entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // This returns true, so after an insert the new row id is written into the entity by
        // updateKeyAfterInsert and the entity is attached to the session.
        return true;
    }

}
