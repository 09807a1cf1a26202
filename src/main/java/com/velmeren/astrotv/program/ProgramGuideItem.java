/*
 * Holds one broadcast, with its time slot and the id of the day it belongs to, in the form
 * ProgramGuideItemDao reads and writes. The day itself is loaded lazily through the session that
 * the DAO attaches. The loaded day is cached together with the key it was loaded for, so a change
 * of dayId is noticed on the next getDay.
 */
package com.velmeren.astrotv.program;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table PROGRAM_GUIDE_ITEM: one broadcast of a program guide day.
 */
public class ProgramGuideItem {

    private Long id;
    private String title;
    private String descriptionText;
    private java.util.Date timeSlotBegin;
    private java.util.Date timeSlotEnd;
    private String type;
    private String previewImageUrl;
    /**
     * Points at PROGRAM_GUIDE_DAY._id. ProgramGuideDay.getItems selects a day's items by this
     * value.
     */
    private Long dayId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProgramGuideItemDao myDao;

    private ProgramGuideDay day;
    /**
     * The dayId that the cached day was loaded for. getDay compares it with dayId to tell whether
     * the cached day still matches.
     */
    private Long day__resolvedKey;

    public ProgramGuideItem() {
    }

    public ProgramGuideItem(Long id, String title, String descriptionText, java.util.Date timeSlotBegin, java.util.Date timeSlotEnd, String type, String previewImageUrl, Long dayId) {
        this.id = id;
        this.title = title;
        this.descriptionText = descriptionText;
        this.timeSlotBegin = timeSlotBegin;
        this.timeSlotEnd = timeSlotEnd;
        this.type = type;
        this.previewImageUrl = previewImageUrl;
        this.dayId = dayId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProgramGuideItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public java.util.Date getTimeSlotBegin() {
        return timeSlotBegin;
    }

    public void setTimeSlotBegin(java.util.Date timeSlotBegin) {
        this.timeSlotBegin = timeSlotBegin;
    }

    public java.util.Date getTimeSlotEnd() {
        return timeSlotEnd;
    }

    public void setTimeSlotEnd(java.util.Date timeSlotEnd) {
        this.timeSlotEnd = timeSlotEnd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public Long getDayId() {
        return dayId;
    }

    public void setDayId(Long dayId) {
        this.dayId = dayId;
    }

    /** To-one relationship, resolved on first access. */
    public ProgramGuideDay getDay() {
        Long __key = this.dayId;
        // For example, day 5 is cached with resolved key 5. After setDayId(7) the keys differ and
        // day 7 is loaded, while a repeated call with dayId 5 returns the cached object.
        if (day__resolvedKey == null || !day__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProgramGuideDayDao targetDao = daoSession.getProgramGuideDayDao();
            ProgramGuideDay dayNew = targetDao.load(__key);
            // The object and its key are set together under the lock, so a concurrent setDay
            // cannot leave the object from one call and the key from the other.
            synchronized (this) {
                day = dayNew;
                day__resolvedKey = __key;
            }
        }
        return day;
    }

    public void setDay(ProgramGuideDay day) {
        synchronized (this) {
            this.day = day;
            // The day needs an id, so it must have been inserted or loaded first; a day that was
            // never stored yields a null dayId.
            dayId = day == null ? null : day.getId();
            day__resolvedKey = dayId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // myDao is set only by __setDaoSession, which the DAO calls when it loads or inserts the
        // item.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
