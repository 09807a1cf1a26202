/*
 * Decides from remote configuration values whether this build is disabled or should be nudged to
 * update. The outcome is posted as a sticky event-bus message, so screens that subscribe later
 * still receive it. checkVersions is the shared path: the disable check wins over the update
 * check, and the update check is throttled by a timestamp kept in shared preferences. initialCheck
 * also reports the disabled state to an optional callback.
 */
package com.velmeren.astrotv.helper;

import android.content.Context;

import com.velmeren.astrotv.activities.ApplicationDisabledActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.tasks.events.ApplicationUpdateEvent;
import com.velmeren.astrotv.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

public class UpdateNotificationHelper {

	public static final String TAG = "UpdateNotificationHelper";

	private final static String KEY_LAST_FETCHED = "KEY_LAST_FETCHED_UPDATE";
	private static long lastTimeDialogShown = -1;
	/**
	 * Minimum gap between update hints: 28,800,000 ms, which is 8 hours.
	 */
	private static final long showUserDialogInterval = 28800000;

	public static void fetchAndCheck(final Context _context) {
		if (!Utility.hasSomeInternetConnection(_context)) {
			// use old versioninfo
			checkVersions(_context);
			return;
		}

		checkVersions(_context);
	}

	public interface DoneLoadingCallback {
		void done(boolean isAppDisabled);
	}

	public static  void initialCheck(Context context, DoneLoadingCallback doneLoadingCallback) {
		if (!Utility.hasSomeInternetConnection(context)) {
			checkVersions(context);

			if (doneLoadingCallback != null) {
				doneLoadingCallback.done(isAppDisabled());
			}
			return;
		}

		if (doneLoadingCallback != null) {
			doneLoadingCallback.done(isAppDisabled());
		}
	}

	private static boolean isAppDisabled() {
		// True when the remote value is at least 367; the long is widened to float for the
		// comparison.
		return 367.0F <= FirebaseRemoteConfigUtil.getLong("android_disable_build");
	}

	private static boolean isAppUpdateable(Context _context) {
		if (367.0F <= FirebaseRemoteConfigUtil.getLong("android_update_build")) {
			// only show the update hint again after the interval has passed
			//noinspection ConstantConditions
			lastTimeDialogShown = SharedPreferencesUtil.loadLongFromSharedPreferences(_context, KEY_LAST_FETCHED);
			// Due when 8 hours have passed since the stored time or when the stored time is
			// negative. For example, after a hint shown at 09:00, a check at 16:59 returns false,
			// while one at 17:00 returns true and stores the new time.
			if (System.currentTimeMillis() - lastTimeDialogShown >= showUserDialogInterval || lastTimeDialogShown < 0) {
				lastTimeDialogShown = System.currentTimeMillis();
				// save this
				SharedPreferencesUtil.saveLongInSharedPreferences(_context, KEY_LAST_FETCHED, lastTimeDialogShown);
				return true;
			}
		}
		return false;
	}

	private static void sendDisableEvent() {
		String hint = FirebaseRemoteConfigUtil.getString("android_disable_hint");
		ApplicationUpdateEvent event = new ApplicationUpdateEvent();
		// Type 0 marks a disable event; the update path below uses type 1.
		event.setUpdateType(0);
		event.setMessage(hint);
		EventBus.getDefault().postSticky(event);
	}

	private static void startUpdateEvent() {
		String hint = FirebaseRemoteConfigUtil.getString("android_update_hint");
		ApplicationUpdateEvent event = new ApplicationUpdateEvent();
		event.setUpdateType(1);
		event.setMessage(hint);
		EventBus.getDefault().postSticky(event);
	}


	private static void checkVersions(Context _context) {
		if (isAppDisabled()) {
			// app is most-likely not supported anymore
			sendDisableEvent();
		} else if (isAppUpdateable(_context)) {
			// a newer version is available
			startUpdateEvent();
		}
	}

	public static void startDisabledActivity(Context _context) {
		_context.startActivity(ApplicationDisabledActivity.getIntent(_context, FirebaseRemoteConfigUtil.getString("android_disable_hint")));
	}

}
