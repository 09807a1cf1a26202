/*
 * Builds an alert dialog that lists build and runtime details: package name, version name and
 * code, build type, whether Adjust and Google Analytics are active, build date, commit hash, API
 * level and default locale. The text is put together each time the dialog is created, so a changed
 * setting shows only after the dialog is created again.
 */
package com.velmeren.astrotv.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.adjust.sdk.Adjust;
import com.common.android.utils.device.Version;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.velmeren.astrotv.BuildConfig;
import java.util.Locale;

public class EnvironmentDialogFragment extends DialogFragment
{
	public static DialogFragment newInstance()
	{
		return new EnvironmentDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Context context = getActivity();
		
		String packageName = context.getPackageName();

		Version version = new Version(getContext());
		// getAppOptOut returns true when the app has opted out, so true is shown as disabled, the
		// reverse of the Adjust check just before it.
		String message = packageName +
				"\nVersion: " + version.getVersionName() + " (" + version.getVersionCode() + ")" +
				"\n\nType: " + BuildConfig.BUILD_TYPE +
				"\nadjust: " + (Adjust.isEnabled() ? "enabled" : "disabled") +
				"\nGoogle Analytics: " +
				(GoogleAnalytics.getInstance(context).getAppOptOut() ? "disabled" : "enabled") +
				"\n\n" + BuildConfig.BUILD_DATE + "\nCommit: " + BuildConfig.COMMIT_HASH +
				"\n\nAPI " + Build.VERSION.SDK_INT + ", " + Locale.getDefault();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("AstroTV");
		builder.setMessage(message);
		builder.setCancelable(true);
		
		return builder.create();
	}
}
