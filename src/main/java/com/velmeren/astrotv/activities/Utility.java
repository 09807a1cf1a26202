/*
 * Static helpers that take a Context and act on it: device and connectivity checks, intents that
 * hand off to the calendar, dialer, browser or mail apps, three one-button alert dialogs, and a
 * text dump of the stored program guide. The class holds no state, so the methods can be called in
 * any order. The splash screen uses isTvDevice both to lock orientation and to choose between the
 * TV and phone or tablet start screens.
 */
package com.velmeren.astrotv.activities;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.util.Tracking;
import com.common.android.utils.ContextHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class Utility {
    public static void showNoInternetDialog(Context context) {
        if (context == null) return;
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
                .setTitle(context.getString(R.string.no_internet_title))
                .setMessage(context.getString(R.string.no_internet_description))
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * A TV device counts as connected without any network being checked; otherwise either a
     * connected WIFI or a connected MOBILE network is enough.
     */
    public static boolean hasSomeInternetConnection(Context context) {
        if ((isTvDevice(context) || hasWifiConnection(context) || hasMobileDataConnection(context))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the television UI mode counts, so a null context or a missing UiModeManager gives false
     * rather than an exception.
     */
    public static boolean isTvDevice(Context context) {
        if (context == null)
            return false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasWifiConnection(Context context) {
        return checkInternetConnectionForInterface(context, "WIFI");
    }

    public static boolean hasMobileDataConnection(Context context) {
        return checkInternetConnectionForInterface(context, "MOBILE");
    }

    /**
     * Each network's type name is compared with connectionTypeName ignoring case, so "WIFI"
     * matches "wifi". The first network that matches and is connected returns true; an empty array
     * or no match returns false.
     */
    private static boolean checkInternetConnectionForInterface(Context context, String connectionTypeName) {
        if (context == null)
            return false;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connManager.getAllNetworkInfo();
        for (NetworkInfo ni : allNetworkInfo) {
            if (ni.getTypeName().equalsIgnoreCase(connectionTypeName) && ni.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSimAvailable(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false.
        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }


    public static void startCalendarIntent(Context context, ProgramGuideItem item) {
        // The begin and end times go in as epoch milliseconds from getTime(), which the calendar
        // insert extras expect, and the event is marked busy.
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.getTimeSlotBegin().getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.getTimeSlotEnd().getTime())
                .putExtra(CalendarContract.Events.TITLE, item.getTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION, item.getDescriptionText())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, "Astro TV")
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.EventsEntity.AVAILABILITY_BUSY);
        // A missing calendar app or a refused start is recorded in Crashlytics instead of
        // crashing, and the reminder is tracked whether or not the calendar opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        Tracking.trackDidCreateProgramGuideReminder(item);
    }

    public static void startPhoneIntent(Context context, String phone) {
        if (context == null) return;
        // The call is tracked before the permission check runs, so it is counted even if the user
        // later denies the permission.
        Tracking.trackDidCallPhoneNumber(phone);

        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL).setData(uri);

        ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        // The activity comes from ContextHelper rather than from the context argument, so it has
        // to be an AstroBaseActivity. Starting the call is passed to showCallWithCheck as a
        // lambda.
        AstroBaseActivityPermissionsDispatcher.showCallWithCheck(((AstroBaseActivity) ContextHelper.getActivity()),
                () ->
                        context.startActivity(intent)
        );
    }

    public static void openWebsiteIntent(Context context, Uri uri) {
        if (context == null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        // If no app can open the URI, the exception's localized message is shown as a toast
        // instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static void writeEmailIntent(Context context, String email) {
        // The address becomes the scheme-specific part of a mailto URI, and the chooser lets the
        // user pick which mail app handles it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        context.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     * Each day becomes one string: a day header with its id, date and last update, then one block
     * per program item. For example, a day with two items gives one string containing the header
     * and two item blocks, and no stored days gives an empty list.
     */
    public static List<String> getAllDatabaseEntries() {
        List<ProgramGuideDay> allDays = ProgramModel.getInstance().getAllDays();

        List<String> stringItems = new ArrayList<>();
        for (ProgramGuideDay dayItem : allDays) {

            String itemAsString = "--------------------------\n";
            itemAsString += "-----DAY----\n";
            itemAsString += "ID: " + dayItem.getId() + "\n";
            itemAsString += "Date: " + dayItem.getDate().toString() + "\n";
            itemAsString += "LastUpdate: " + dayItem.getLastupdate().toString() + "\n";

            for (ProgramGuideItem item : dayItem.getItems()) {
                itemAsString += "-----ItemID" + item.getId() + ", DayID:" + dayItem.getId() + "----\n";
                itemAsString += "Begin: " + item.getTimeSlotBegin() + "\n";//TODO formatieren
                itemAsString += "End: " + item.getTimeSlotEnd() + "\n";//TODO formatieren
                itemAsString += "Title: " + item.getTitle() + "\n";
                itemAsString += "Desc: " + item.getDescriptionText() + "\n";
                itemAsString += "Type: " + item.getType() + "\n";
                itemAsString += "ImageUrl: " + item.getPreviewImageUrl() + "\n";
            }
            itemAsString += "---------------------------------\n";
            stringItems.add(itemAsString);
        }
        return stringItems;
    }

    /**
     * Shown after the call permission is denied; as with the other dialogs, a null context shows
     * nothing and OK only dismisses the dialog.
     */
    public static void showCallOnPermissionDeniedDialog(Context context) {
        if (context == null) return;
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
                .setTitle(context.getString(R.string.permition_denied_title))
                .setMessage(context.getString(R.string.permition_denied_description))
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Shown when the call permission was denied with "never ask again", so the app cannot ask for
     * it again.
     */
    public static void showCallOnNeverAskAgainDialog(Context context) {
        if (context == null) return;
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
                .setTitle(context.getString(R.string.never_ask_again_title))
                .setMessage(context.getString(R.string.never_ask_again_description))
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }
}
