/*
 * Formats and normalizes Date values for display and for day keys, always in
 * Constants.APPLICATION_TIME_ZONE. The three shared formatters are set up once in the static
 * initializer and reused by the format helpers. getDays, setZeroExceptDaysMonthYear and
 * isEarlyMorningNextDay each build their own Calendar in the same zone, so day and hour boundaries
 * match the formatted output.
 */
package com.velmeren.astrotv.util;

import com.velmeren.astrotv.constants.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {

    private static final DateFormat DATE_FORMAT_LONG = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    private static final DateFormat DATE_FORMAT_DATE;
    private static final DateFormat DATE_FORMAT_TIME;


    static {
        // Each formatter gets the application zone here. Without it, SimpleDateFormat uses the
        // device default zone, and the same instant could print as a different day or hour.
        DATE_FORMAT_LONG.setTimeZone(Constants.APPLICATION_TIME_ZONE);
        DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd");
        DATE_FORMAT_DATE.setTimeZone(Constants.APPLICATION_TIME_ZONE);
        DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm");
        DATE_FORMAT_TIME.setTimeZone(Constants.APPLICATION_TIME_ZONE);
    }

    public static String convertDate(Date date) {
        return DATE_FORMAT_LONG.format(date);
    }

    public static void getNextSevenDates() {
        Date date = new Date();

    }


    /**
     * Get next <code>daysCount</code> days
     */
    public static List<String> getDays(int daysCount) {
        // Today is added before the loop, so a daysCount of 0 or less still returns one entry. For
        // daysCount 3 the loop runs twice, giving today, tomorrow and the day after as yyyyMMdd
        // strings.
        Date fromDate = new Date();

        DateFormat dateFormat = DATE_FORMAT_DATE;
        List<String> dates = new ArrayList<String>();
        Calendar cal = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        cal.setTime(fromDate);
        dates.add(dateFormat.format(cal.getTime()));

        for (int i = 0; i < daysCount - 1; i++) {
            // Calendar.add carries into month and year, so stepping past the last day of a month
            // or year yields the correct next date.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(dateFormat.format(cal.getTime()));
        }
        return dates;
    }

    /**
     * @return only hours and mins from time / Date
     */
    public static String getHoursMinsFromDate(Date date) {
        return DATE_FORMAT_TIME.format(date);
    }

    /**
     * Creates string from two dates.
     * For example: From 00:45:00 To 01:45:00 will return 00:45 - 01:45
     */
    public static String getTimeslotFromDates(Date dateFrom, Date dateTo) {
        // Each end is formatted on its own with no date part, so a slot crossing midnight reads as
        // 23:30 - 00:30.
        return getHoursMinsFromDate(dateFrom) + " - " + getHoursMinsFromDate(dateTo);
    }

    /**
     * @param date original date
     * @return date with 0 for hours, minutes, secondes and milliseconds
     */
    public static Date setZeroExceptDaysMonthYear(Date date) {
        // Truncation is done in the application zone, so the result is midnight there, not
        // midnight in UTC or the device zone.
        Calendar cal = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        cal.setTimeInMillis(date.getTime());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    public static boolean isEarlyMorningNextDay(Date timeSlot) {
        Calendar cal = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        cal.setTimeInMillis(timeSlot.getTime());

        // Only hours 1, 2 and 3 count: 00:30 gives false, 01:00 through 03:59 give true, and 04:00
        // gives false.
        return cal.get(Calendar.HOUR_OF_DAY) > 0 && cal.get(Calendar.HOUR_OF_DAY) < 4;
    }
}
