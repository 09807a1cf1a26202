package com.velmeren.astrotv.constants;

public class TvGuideConstants {

    /**
     * Upper bound on guide days, two weeks.
     */
    public static final int PROGRAM_MAX_DAYS = 14;

    // the date (yyyymmdd) of the requested day is appended to this url
    public static final String PROGRAM_REQUEST_URL = System.getProperty("astrotv.guide.url", "https://www.program-guide.example/k3/api?req=tvprogram&authid=YOUR_AUTH_ID&authkey=YOUR_AUTH_KEY&appid=tvdata&output=JSON&yyyymmdd=");
}
