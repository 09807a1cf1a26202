package com.velmeren.astrotv.tasks.events;

import com.velmeren.astrotv.program.ProgramGuideDay;

/**
 * Fired when there are new data added to the TvGuide, could be a day or just a
 * few days or even a month
 */
public class UpdateTvGuideEvent {
    /**
     * Public and mutable; the constructor accepts null without checking.
     */
    public ProgramGuideDay mDay;

    public UpdateTvGuideEvent(ProgramGuideDay day) {
        this.mDay = day;
    }
}
