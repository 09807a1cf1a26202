package com.velmeren.astrotv.program;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table PROGRAM_GUIDE_DAY: one day of the program guide and its items.
 */
public class ProgramGuideDay {

    private Long id;
    /** Midnight of the day in the application time zone. */
    private java.util.Date date;
    private java.util.Date lastupdate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProgramGuideDayDao myDao;

    private List<ProgramGuideItem> items;

    public ProgramGuideDay() {
    }

    public ProgramGuideDay(Long id, java.util.Date date, java.util.Date lastupdate) {
        this.id = id;
        this.date = date;
        this.lastupdate = lastupdate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProgramGuideDayDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public java.util.Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(java.util.Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ProgramGuideItem> getItems() {
        if (items == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProgramGuideItemDao targetDao = daoSession.getProgramGuideItemDao();
            List<ProgramGuideItem> itemsNew = targetDao._queryProgramGuideDay_Items(id);
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
