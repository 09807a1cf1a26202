/*
 * Limits free calls per day to a count taken from remote configuration, with the daily window
 * rolling over at 05:00 in the application time zone. As an application service, onCreate restores
 * the used-call counter and last reset time from shared preferences and derives the next reset
 * time. The instance is then published through getInstance until onTerminate clears it.
 * getRemainingFreeCalls applies any due reset before computing its answer, and trackFreeCall adds
 * one use.
 */
package com.velmeren.astrotv.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmeren.astrotv.basecodefromaldiproject.base.BaseApplicationService;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;

import java.util.Calendar;
import java.util.Date;

public class FreeCallManager extends BaseApplicationService
{

    private static final String FREE_CALLS_COUNTER_KEY = "FREE_CALLS_COUNTER";

    private static final String FREE_CALLS_LAST_RESET_KEY = "FREE_CALLS_LAST_RESET";

    private static FreeCallManager instance;

    private int freeCallsCounter;

    private Date lastResetDate;

    /**
     * Kept in memory only and recomputed from the stored last reset time at startup. With nothing
     * stored, that time is the epoch, so the first check after install resets the counter.
     */
    private Date nextResetDate;

    public static final FreeCallManager getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        SharedPreferences preferences = getContext().getSharedPreferences("ASTRO_TV_SHARED_PREFERENCES",
            Context.MODE_PRIVATE);
        this.freeCallsCounter = preferences.getInt(FREE_CALLS_COUNTER_KEY, 0);

        long lastResetMillis = preferences.getLong(FREE_CALLS_LAST_RESET_KEY, 0);
        this.lastResetDate = new Date(lastResetMillis);
        this.nextResetDate = getNextResetDate(lastResetDate);
        // Published last, so getInstance returns null until the fields above are loaded.
        instance = this;
    }

    @Override
    public void onTerminate()
    {
        instance = null;

        super.onTerminate();
    }

    private void setFreeCallsCounter(int freeCallsCounter)
    {
        this.freeCallsCounter = freeCallsCounter;

        SharedPreferences preferences = getContext().getSharedPreferences("ASTRO_TV_SHARED_PREFERENCES",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(FREE_CALLS_COUNTER_KEY, freeCallsCounter);
        editor.apply();
    }

    private void setLastResetDate(Date lastResetDate)
    {
        this.lastResetDate = lastResetDate;

        SharedPreferences preferences = getContext().getSharedPreferences("ASTRO_TV_SHARED_PREFERENCES",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(FREE_CALLS_LAST_RESET_KEY, lastResetDate.getTime());
        editor.apply();
    }

    private void setNextResetDate(Date nextResetDate)
    {
        this.nextResetDate = nextResetDate;
    }

    private Date getLastResetDate(Date currentDate)
    {
        Calendar calendar = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        calendar.setTime(currentDate);

        // Example: 03:30 on the 10th gives 05:00 on the 9th, and 07:00 on the 10th gives 05:00 on
        // the 10th.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 5)
        {
            // take last reset date of the day before
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // set the time to 5:00
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public Date getNextResetDate(Date currentDate)
    {
        Calendar calendar = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        calendar.setTime(currentDate);

        // Example: 07:00 on the 10th gives 05:00 on the 11th, and 03:30 on the 10th gives 05:00 on
        // the 10th. Exactly 05:00 counts as after, so it gives the 11th.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 5)
        {
            // take next reset date of the day after
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // set the time to 5:00
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public int getRemainingFreeCalls(Date currentDate)
    {
        Long freeCallCount = FirebaseRemoteConfigUtil.getLong("android_free_calls_per_day");
        int freeCallRemoteCount = 0;
        if(freeCallCount!=null){
            freeCallRemoteCount = freeCallCount.intValue();
        }
        // A missing or zero remote count returns 0 before the reset check, so no reset happens on
        // that call.
        if (freeCallRemoteCount == 0)
        {
            // feature not supported on remote
            return 0;
        }

        // The comparison is strict, so at exactly the reset instant the old count still applies.
        if (currentDate.compareTo(nextResetDate) > 0)
        {
            // it is time to reset
            setFreeCallsCounter(0);
            setLastResetDate(getLastResetDate(currentDate));
            setNextResetDate(getNextResetDate(currentDate));
        }

        // Clamped so overuse never goes negative, e.g. 3 allowed and 5 used gives 0.
        return Math.max(0, freeCallRemoteCount - freeCallsCounter);
    }

    public int getRemainingFreeCalls()
    {
        return getRemainingFreeCalls(new Date());
    }

    public void trackFreeCall()
    {
        // Adds one without checking for a due reset. A later getRemainingFreeCalls that finds the
        // window expired sets the count back to 0.
        setFreeCallsCounter(freeCallsCounter + 1);
    }
}
