/*
 * Brings the stored TV guide into line with the range of days that should be shown, which starts
 * today, or yesterday in the early morning. It first drops old program items, then removes stored
 * days outside the range, then fetches every day in the range online, and posts
 * NoUpdateNeededEvent when nothing was removed or missing. All reads and writes go through the
 * ProgramModel singleton.
 */
package com.velmeren.astrotv.tasks.jobs.tvguide;

import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.constants.TvGuideConstants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.tasks.events.NoUpdateNeededEvent;
import com.velmeren.astrotv.util.DateUtil;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <code>UpdateTvGuideIfNeeded</code> checks if new data need to updated and
 * starts according online retrieval
 */
public class UpdateTvGuideIfNeededJob extends Job {
    public static final String TAG = UpdateTvGuideIfNeededJob.class.getSimpleName();
    public static int JOBCOUNT = 0;
    private int JOB_ID;

    public UpdateTvGuideIfNeededJob() {
        super(new Params(0));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Calendar nowCalendar = Calendar.getInstance(Constants
                .APPLICATION_TIME_ZONE);
        Calendar iterateCalendar = Calendar.getInstance(Constants
                .APPLICATION_TIME_ZONE);
        Calendar lastDayCalendar = Calendar.getInstance(Constants
                .APPLICATION_TIME_ZONE);

        // iterateCalendar is first the lower bound of the range and later the cursor of the fetch
        // loop, so the removal loop must run before the fetch loop moves it.
        iterateCalendar.setTime(DateUtil.setZeroExceptDaysMonthYear(new Date
                ()));
        lastDayCalendar.setTime(DateUtil.setZeroExceptDaysMonthYear(new Date
                ()));
        //here the day is actually 13, but since 0 is included it's 14 which
        //is the day we want.
        lastDayCalendar.add(Calendar.DATE, TvGuideConstants.PROGRAM_MAX_DAYS - 1);

        if (DateUtil.isEarlyMorningNextDay(nowCalendar.getTime())) {
            //in the early morning the previous day is still the current one,
            // so the range starts one day earlier
            lastDayCalendar.add(Calendar.DATE, -1);
            iterateCalendar.add(Calendar.DATE, -1);
        }

        // Runs before getAllDays so that the list read next already reflects this cleanup.
        ProgramModel.getInstance().removeOldProgramItems();

        List<ProgramGuideDay> days = ProgramModel.getInstance().getAllDays();
        boolean someDataUpdateTriggered = false;
        // Looks at no more than PROGRAM_MAX_DAYS stored days, and a shorter list ends the loop
        // early.
        for (int i = 0; i < TvGuideConstants.PROGRAM_MAX_DAYS; i++) {
            if (days.size() <= i) {
                break;
            }

            ProgramGuideDay dayInstance = days.get(i);
            Date dayInstanceDate = dayInstance.getDate();
            long dayInstanceTime = dayInstanceDate.getTime();
            long firstDayTime = iterateCalendar.getTime().getTime();
            long lastDayTime = lastDayCalendar.getTime().getTime();
            // Both bounds are inclusive: with the range starting today and 14 days, a day dated 13
            // days ahead is kept while one dated 14 days ahead is removed.
            if (dayInstanceTime < firstDayTime || dayInstanceTime >
                    lastDayTime) {
                //day is outside the shown range, remove it
                ProgramModel.getInstance().removeSpecificDay(dayInstanceDate);

                someDataUpdateTriggered = true;

            }
        }

        for (int i = 0; i < TvGuideConstants.PROGRAM_MAX_DAYS; i++) {
            ProgramGuideDay day = ProgramModel.getInstance().getDay
                    (iterateCalendar.getTime());

            // A missing day is fetched and counts as an update; an existing day is fetched again
            // by its own date without setting the flag, so refreshing alone still lets
            // NoUpdateNeededEvent fire.
            if (day == null) {
                ProgramModel.getInstance().fetchDayOnline(iterateCalendar
                        .getTime());
                someDataUpdateTriggered = true;
            } else {
                nowCalendar.add(Calendar.HOUR_OF_DAY, -4);
                ProgramModel.getInstance().fetchDayOnline(day.getDate());
            }
            iterateCalendar.add(Calendar.DATE, 1);
        }

        // Posted only when no day was removed or missing in this run.
        if (!someDataUpdateTriggered) {
            EventBus.getDefault().post(new NoUpdateNeededEvent());
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
