/*
 * Thin access point that turns TV guide requests into background jobs on the application's job
 * manager. init must run before getInstance, which otherwise returns null. Each request method
 * only enqueues one job and returns at once, so any result comes later from the job itself.
 */
package com.velmeren.astrotv.manager;

import android.content.Context;

import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.tasks.jobs.mediathek.RemoveTvGuideDayJob;
import com.velmeren.astrotv.tasks.jobs.tvguide.FetchProgramGuideJob;
import com.velmeren.astrotv.tasks.jobs.tvguide.UpdateTvGuideIfNeededJob;

import java.util.Date;

public class TvGuideManager
{

    private static TvGuideManager mInstance;

    private Context mContext;

    private TvGuideManager(Context context)
    {
        mContext = context;
    }

    public static TvGuideManager getInstance()
    {
        return mInstance;
    }

    public static void init(Context context)
    {
        // Each call replaces the previous instance.
        mInstance = new TvGuideManager(context);
    }

    public void updateDay(Date day)
    {
        AstroTVApplication.getInstance()
            .getJobManager()
            .addJob(new FetchProgramGuideJob(day));
    }

    public void fetchAll()
    {
        AstroTVApplication.getInstance()
            .getJobManager()
            .addJob(new FetchProgramGuideJob());
    }

    public void updateIfNeeded()
    {
        AstroTVApplication.getInstance()
            .getJobManager()
            .addJob(new UpdateTvGuideIfNeededJob());

    }

    public void removeInvalidDay(Date day)
    {
        AstroTVApplication.getInstance()
            .getJobManager()
            .addJob(new RemoveTvGuideDayJob(day));

    }

}
