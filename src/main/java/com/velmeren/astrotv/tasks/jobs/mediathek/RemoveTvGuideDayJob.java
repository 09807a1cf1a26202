/*
 * Queue job that removes one day of program data through the ProgramModel singleton, with priority
 * 0 and no network requirement.
 */
package com.velmeren.astrotv.tasks.jobs.mediathek;

import com.velmeren.astrotv.data.model.ProgramModel;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.Date;

/**
 * <code>RemoveTvGuideDayJob</code> removes a single day from the TV guide
 */
public class RemoveTvGuideDayJob extends Job {
    private final Date dateToRemove;

    public RemoveTvGuideDayJob(Date dateToRemove) {
        super(new Params(0));
        this.dateToRemove = dateToRemove;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ProgramModel.getInstance().removeSpecificDay(dateToRemove);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failure in removeSpecificDay ends the job, and the queue does not run it again.
        return false;
    }
}
