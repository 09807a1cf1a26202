package com.velmeren.astrotv.data.model;

import android.util.Log;

import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramDataLoader;
import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramDataStore;
import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramMapper;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.program.DaoSession;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideDayDao;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.program.ProgramGuideItemDao;
import com.velmeren.astrotv.tasks.events.UpdateTvGuideEvent;
import com.velmeren.astrotv.util.DateUtil;
import com.google.gson.JsonElement;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The program guide: days fetched from the program guide server and kept in ProgramDataStore.
 * Each day is stored with the date of its midnight in the application time zone.
 */
public class ProgramModel {

    static final String TAG = ProgramModel.class.getSimpleName();

    private static ProgramModel instance;

    public static ProgramModel getInstance() {
        if (instance == null) {
            synchronized (ProgramModel.class) {
                if (instance == null) {
                    instance = new ProgramModel();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the day of the given date from the server and stores it in place of a stored day of
     * that date, then posts an UpdateTvGuideEvent. Blocks, so it runs on a background thread. A
     * failed request or a day the server has no programme for leaves the stored data as it is.
     */
    public void fetchDayOnline(Date date) {
        final Date dayDate = DateUtil.setZeroExceptDaysMonthYear(date);
        final JsonElement json;
        try {
            json = ProgramDataLoader.getInstance().loadProgram(dayDate);
        } catch (IOException e) {
            Log.w(TAG, "Program guide day could not be fetched", e);
            return;
        }
        if (json == null) {
            return;
        }
        ProgramDataStore store = ProgramDataStore.getInstance();
        // Off the main thread every call gives a new session, so one is kept for the whole update.
        final DaoSession session = store.getDaoSession();
        ProgramGuideDay day = store.callInTxNoException(() -> {
            deleteDays(session, ProgramGuideDayDao.Properties.Date.eq(dayDate));
            ProgramGuideDay newDay = new ProgramGuideDay();
            newDay.setDate(dayDate);
            newDay.setLastupdate(new Date());
            // Stored first, so the mapper can attach the items to the day.
            session.getProgramGuideDayDao().insert(newDay);
            new ProgramMapper().performMapping(json, newDay);
            session.getProgramGuideItemDao().insertInTx(newDay.getItems());
            newDay.update();
            return newDay;
        });
        EventBus.getDefault().post(new UpdateTvGuideEvent(day));
    }

    /**
     * All stored days, the earliest first.
     */
    public List<ProgramGuideDay> getAllDays() {
        return ProgramDataStore.getInstance().getDaoSession().getProgramGuideDayDao().queryBuilder()
                .orderAsc(ProgramGuideDayDao.Properties.Date)
                .list();
    }

    /**
     * The stored day that the given date falls on, or null.
     */
    public ProgramGuideDay getDay(Date date) {
        return ProgramDataStore.getInstance().getDaoSession().getProgramGuideDayDao().queryBuilder()
                .where(ProgramGuideDayDao.Properties.Date.eq(DateUtil.setZeroExceptDaysMonthYear(date)))
                .limit(1)
                .unique();
    }

    /**
     * Removes the stored day that the given date falls on, with its items.
     */
    public void removeSpecificDay(Date date) {
        final Date dayDate = DateUtil.setZeroExceptDaysMonthYear(date);
        ProgramDataStore store = ProgramDataStore.getInstance();
        final DaoSession session = store.getDaoSession();
        store.runInTx(() -> deleteDays(session, ProgramGuideDayDao.Properties.Date.eq(dayDate)));
    }

    /**
     * Removes the days before the current one, with their items. In the early morning the
     * previous day is still the current one and stays.
     */
    public void removeOldProgramItems() {
        Date now = new Date();
        Calendar firstDay = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        firstDay.setTime(DateUtil.setZeroExceptDaysMonthYear(now));
        if (DateUtil.isEarlyMorningNextDay(now)) {
            firstDay.add(Calendar.DATE, -1);
        }
        final Date firstDate = firstDay.getTime();
        ProgramDataStore store = ProgramDataStore.getInstance();
        final DaoSession session = store.getDaoSession();
        store.runInTx(() -> deleteDays(session, ProgramGuideDayDao.Properties.Date.lt(firstDate)));
    }

    /**
     * The stored item on air now, or null.
     */
    public ProgramGuideItem getAirItem() {
        Date now = new Date();
        return ProgramDataStore.getInstance().getDaoSession().getProgramGuideItemDao().queryBuilder()
                .where(ProgramGuideItemDao.Properties.TimeSlotBegin.le(now),
                        ProgramGuideItemDao.Properties.TimeSlotEnd.gt(now))
                .orderAsc(ProgramGuideItemDao.Properties.TimeSlotBegin)
                .limit(1)
                .unique();
    }

    private void deleteDays(DaoSession session, WhereCondition condition) {
        List<ProgramGuideDay> days = session.getProgramGuideDayDao().queryBuilder().where(condition).list();
        for (ProgramGuideDay day : days) {
            session.getProgramGuideItemDao().deleteInTx(day.getItems());
            day.delete();
        }
    }
}
