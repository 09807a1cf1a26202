/*
 * Maps ProgramGuideItem entities to rows of PROGRAM_GUIDE_ITEM and back, using the same scheme as
 * the day table. Its eight columns are read and bound by ordinal, dates are stored as epoch
 * milliseconds, null fields become SQL NULL, and the row id is written back into the entity after
 * an insert. DAY_ID links each row to a PROGRAM_GUIDE_DAY row. The query kept here,
 * _queryProgramGuideDay_Items, lists the rows of one day by start time and backs
 * ProgramGuideDay.getItems, while ProgramModel queries this table by its time slot columns to find
 * the item on air.
 */
package com.velmeren.astrotv.program;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table PROGRAM_GUIDE_ITEM (schema version 4).
 */
public class ProgramGuideItemDao extends AbstractDao<ProgramGuideItem, Long> {

    public static final String TABLENAME = "PROGRAM_GUIDE_ITEM";

    /**
     * Properties of entity ProgramGuideItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals match the column order in createTable and the cursor offsets in
         * readEntity. Inserting a column means shifting every later ordinal, bind index and offset
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property DescriptionText = new Property(2, String.class, "descriptionText", false, "DESCRIPTION_TEXT");
        /**
         * Compared as millisecond values in queries, so le(now) and gt(now) in
         * ProgramModel.getAirItem compare instants.
         */
        public final static Property TimeSlotBegin = new Property(3, java.util.Date.class, "timeSlotBegin", false, "TIME_SLOT_BEGIN");
        public final static Property TimeSlotEnd = new Property(4, java.util.Date.class, "timeSlotEnd", false, "TIME_SLOT_END");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property PreviewImageUrl = new Property(6, String.class, "previewImageUrl", false, "PREVIEW_IMAGE_URL");
        /**
         * A plain INTEGER column with no foreign key constraint, which is why ProgramModel deletes
         * a day's items itself before deleting the day.
         */
        public final static Property DayId = new Property(7, Long.class, "dayId", false, "DAY_ID");
    };

    private DaoSession daoSession;

    /**
     * Built once per DAO on first use and then shared. Each caller takes a per-thread copy of it.
     */
    private Query<ProgramGuideItem> programGuideDay_ItemsQuery;

    public ProgramGuideItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Time slots go into INTEGER columns as epoch milliseconds, which keeps range comparisons
        // on them numeric.
        db.execSQL("CREATE TABLE " + constraint + "'PROGRAM_GUIDE_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'DESCRIPTION_TEXT' TEXT," + // 2: descriptionText
                "'TIME_SLOT_BEGIN' INTEGER," + // 3: timeSlotBegin
                "'TIME_SLOT_END' INTEGER," + // 4: timeSlotEnd
                "'TYPE' TEXT," + // 5: type
                "'PREVIEW_IMAGE_URL' TEXT," + // 6: previewImageUrl
                "'DAY_ID' INTEGER);"); // 7: dayId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROGRAM_GUIDE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProgramGuideItem entity) {
        // Clearing first makes each null field below go in as NULL, instead of a value left bound
        // from the previous entity. A null id lets AUTOINCREMENT pick the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the property ordinal plus one, since SQLite statement parameters
            // start at one; TITLE, with ordinal 1, is bound at 2.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String descriptionText = entity.getDescriptionText();
        if (descriptionText != null) {
            stmt.bindString(3, descriptionText);
        }

        java.util.Date timeSlotBegin = entity.getTimeSlotBegin();
        if (timeSlotBegin != null) {
            stmt.bindLong(4, timeSlotBegin.getTime());
        }

        java.util.Date timeSlotEnd = entity.getTimeSlotEnd();
        if (timeSlotEnd != null) {
            stmt.bindLong(5, timeSlotEnd.getTime());
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String previewImageUrl = entity.getPreviewImageUrl();
        if (previewImageUrl != null) {
            stmt.bindString(7, previewImageUrl);
        }

        Long dayId = entity.getDayId();
        if (dayId != null) {
            stmt.bindLong(8, dayId);
        }
    }

    @Override
    protected void attachEntity(ProgramGuideItem entity) {
        super.attachEntity(entity);
        // Gives the item its session, so getDay can load the day and update() can write the item
        // back.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ProgramGuideItem readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 the DAY_ID value comes
        // from cursor column 7.
        ProgramGuideItem entity = new ProgramGuideItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descriptionText
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // timeSlotBegin
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // timeSlotEnd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // previewImageUrl
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // dayId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramGuideItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescriptionText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeSlotBegin(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTimeSlotEnd(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPreviewImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDayId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProgramGuideItem entity, long rowId) {
        // Lets ProgramModel.fetchDayOnline insert items without ids and have them carry their new
        // keys afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProgramGuideItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // This returns true, so inserts write the new row id back through updateKeyAfterInsert and
        // attach the item to the session.
        return true;
    }

    /** Internal query to resolve the "items" to-many relationship of ProgramGuideDay, in time order. */
    public List<ProgramGuideItem> _queryProgramGuideDay_Items(Long dayId) {
        // The lazy build is synchronized so that two threads never build the shared query at the
        // same time.
        synchronized (this) {
            if (programGuideDay_ItemsQuery == null) {
                QueryBuilder<ProgramGuideItem> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; each call sets the real day id
                // below.
                queryBuilder.where(Properties.DayId.eq(null));
                // Orders the day's items by start time, so ProgramGuideDay.getItems lists them in
                // the order they air.
                queryBuilder.orderAsc(Properties.TimeSlotBegin);
                programGuideDay_ItemsQuery = queryBuilder.build();
            }
        }
        // A query object must not be used from two threads, so this call gets a copy bound to the
        // current thread before it changes the parameter.
        Query<ProgramGuideItem> query = programGuideDay_ItemsQuery.forCurrentThread();
        query.setParameter(0, dayId);
        // Returns an empty list when no row has this day id.
        return query.list();
    }

}
