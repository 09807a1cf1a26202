/*
 * Queue job that loads program guide data online through ProgramModel.fetchDayOnline, either for
 * the single date given to the constructor or, when none is given, for
 * TvGuideConstants.PROGRAM_MAX_DAYS consecutive days starting now. It needs network and is not
 * retried on failure.
 */
package com.velmeren.astrotv.tasks.jobs.tvguide;

import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.constants.TvGuideConstants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.Calendar;
import java.util.Date;

/**
 * <code>FetchProgramGuideJob</code> fetches the program guide for one day, or
 * for the next 14 days when no date is given
 */
public class FetchProgramGuideJob extends Job {
    private Date mDate = null;
    public static final String TAG = FetchProgramGuideJob.class.getSimpleName();
    String requestUrl = "https://tvguide.example/api?req=tvprogram&authid=YOUR_AUTH_ID&authkey=YOUR_AUTH_KEY&appid=YOUR_APP_ID&output=JSON&yyyymmdd=";

    public FetchProgramGuideJob() {
        super(new Params(0).requireNetwork());
    }

    public FetchProgramGuideJob(Date date) {
        super(new Params(0).requireNetwork());
        mDate = date;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // With no date given, the loop starts at the current instant, time of day included, and
        // steps one calendar day at a time in the application time zone; with 14 days it fetches
        // today through 13 days ahead.
        if (mDate == null) {
            Date day = new Date();
            Calendar calendar = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
            calendar.setTime(day);

            for (int i = 0; i < TvGuideConstants.PROGRAM_MAX_DAYS; i++) {
                fetchOneDay(day);
                // Adding a calendar day rather than 24 hours keeps the time of day the same across
                // daylight-saving changes.
                calendar.add(Calendar.DATE, 1);
                day = calendar.getTime();
            }
        } else {
            fetchOneDay(mDate);
        }
    }

    public void fetchOneDay(Date submitDate) {
        ProgramModel.getInstance().fetchDayOnline(submitDate);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
