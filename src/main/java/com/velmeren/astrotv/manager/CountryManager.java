/*
 * Holds the user's chosen country as a process-wide singleton and maps it to per-country phone
 * numbers, a flag image and call button text. The choice is an int code persisted in shared
 * preferences, with 0 meaning none chosen. getCountry loads it lazily, while setCountry saves it,
 * records it for tracking and posts a change event so listeners can refresh. Each lookup switches
 * on the cached field and returns 0, an empty string or null for an unknown code.
 */
package com.velmeren.astrotv.manager;

import android.content.Context;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.tasks.events.CountryChangedEvent;
import com.velmeren.astrotv.util.Tracking;
import com.common.android.utils.ContextHelper;

import de.greenrobot.event.EventBus;

public class CountryManager
{

    private final String COUNTRY_KEY = "SHARED_PREFERENCES_COUNTRY";

    private Context mContext;

    /**
     * Cached country code, 0 until one is stored. The field is public, so writing it directly
     * skips persistence, tracking and the change event.
     */
    public int mCountry;

    public static final int COUNTRY_GERMANY = 1;

    public static final int COUNTRY_AUSTRIA = 2;

    public static final int COUNTRY_SWISS = 3;

    /**
     * Dial strings for the three supported countries; getFreeCallPhoneNumber returns the free-call
     * variants.
     */
    public static final String PHONE_GERMANY = "+49 0000 00 00 01";

    public static final String FREE_CALL_PHONE_GERMANY = "+49 000 00 00 00 2";

    public static final String PHONE_AUSTRIA = "+43 000 00 00 03";

    public static final String FREE_CALL_PHONE_AUSTRIA = "+43 000 00 00 00 4";

    public static final String PHONE_SWISS = "+41 000 00 00 05";

    public static final String FREE_CALL_PHONE_SWISS = "+41 000 00 00 06";

    private static CountryManager mInstance;

    private CountryManager(Context context)
    {
        mContext = context;
        mCountry = getCountry();
    }

    /**
     * The first caller's context is kept for the life of the process, and later calls ignore their
     * argument.
     */
    public static CountryManager getInstance(Context context)
    {
        if (mInstance != null)
        {
            return mInstance;
        }
        mInstance = new CountryManager(context);
        return mInstance;
    }

    public int getCountry()
    {
        // A stored 0 is not treated as a choice, so preferences are re-read on each call until a
        // country has been set.
        if (mCountry != 0)
        {
            return mCountry;
        }
        mCountry = mContext.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
            .getInt(COUNTRY_KEY, 0);
        return mCountry;
    }

    public void setCountry(int country)
    {
        mCountry = country;
        // commit writes synchronously, so the value is on disk before the change event fires and
        // listeners that re-read preferences see it.
        mContext.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
            .edit()
            .putInt(COUNTRY_KEY, mCountry)
            .commit();
        // For a code outside 1 to 3, the tracking name passed here is null.
        Tracking.trackDidSelectCountry(getCountryNameForTracking());
        EventBus.getDefault().post(new CountryChangedEvent());
    }

    public int getCountryImageIdSmall()
    {
        switch (mCountry)
        {
        case CountryManager.COUNTRY_GERMANY:
            return R.drawable.land_de_klein;
        case CountryManager.COUNTRY_AUSTRIA:
            return R.drawable.land_aut_klein;
        case CountryManager.COUNTRY_SWISS:
            return R.drawable.land_ch_klein;
        default:
            return 0;
        }
    }

    public String getPhoneNumber()
    {
        switch (mCountry)
        {
        case CountryManager.COUNTRY_GERMANY:
            return PHONE_GERMANY;
        case CountryManager.COUNTRY_AUSTRIA:
            return PHONE_AUSTRIA;
        case CountryManager.COUNTRY_SWISS:
            return PHONE_SWISS;
        default:
            return "";
        }
    }

    public String getFreeCallPhoneNumber()
    {
        switch (mCountry)
        {
        case CountryManager.COUNTRY_GERMANY:
            return FREE_CALL_PHONE_GERMANY;
        case CountryManager.COUNTRY_AUSTRIA:
            return FREE_CALL_PHONE_AUSTRIA;
        case CountryManager.COUNTRY_SWISS:
            return FREE_CALL_PHONE_SWISS;
        default:
            return "";
        }
    }

    public int getButtonCallText()
    {
        switch (mCountry)
        {
        case CountryManager.COUNTRY_GERMANY:
            return R.string.livetv_callbtn_cost_germany;
        case CountryManager.COUNTRY_AUSTRIA:
            return R.string.livetv_callbtn_cost_austria;
        case CountryManager.COUNTRY_SWISS:
            return R.string.livetv_callbtn_cost_swiss;
        default:
            return 0;
        }
    }

    public String getCountryNameForTracking()
    {
        switch (mCountry)
        {
        case CountryManager.COUNTRY_GERMANY:
            return "Germany";
        case CountryManager.COUNTRY_AUSTRIA:
            return "Austria";
        case CountryManager.COUNTRY_SWISS:
            return "Switzerland";
        default:
            return null;
        }
    }

    public static boolean hasSelectedCountry()
    {
        // Uses the global context only when no instance exists yet. Returns true once any non-zero
        // code has been stored or set.
        return getInstance(ContextHelper.getContext()).getCountry() != 0;
    }
}
