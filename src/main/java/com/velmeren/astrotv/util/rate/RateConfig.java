package com.velmeren.astrotv.util.rate;

/**
 * Settings of the rating prompt: the points needed, the dialog text and the time in milliseconds
 * that must pass before the dialog (again) shows.
 */
public class RateConfig {

    private final long mPoints;
    private final int mDialogTextRes;
    private final long mTimer;

    public RateConfig(long points, int dialogTextRes, long timer) {
        mPoints = points;
        mDialogTextRes = dialogTextRes;
        mTimer = timer;
    }

    public long getPoints() {
        return mPoints;
    }

    public int getDialogTextRes() {
        return mDialogTextRes;
    }

    public long getTimer() {
        return mTimer;
    }
}
