/*
 * Shows a blocking message that the app is disabled. The message comes from the launching intent,
 * and the only button opens the store intent from RateAppManager. getIntent(Context, String)
 * stores the message under KEY_DISABLED_TEXT. onCreate reads it back and finishes at once when it
 * is absent. Otherwise it shows the dialog over the splash layout. Orientation is landscape on
 * tablets and portrait otherwise.
 */
package com.velmeren.astrotv.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class ApplicationDisabledActivity extends Hilt_ApplicationDisabledActivity {

    /**
     * getIntent(Context, String) writes this key and onCreate reads it, so the two must stay
     * paired.
     */
    public static final String KEY_DISABLED_TEXT = "KEY_DISABLED_MSG";
    private static final String TAG = ApplicationDisabledActivity.class.getSimpleName();

    private String mDialogMsg = null;

    /**
     * Overloads the no-argument Activity.getIntent() rather than replacing it. A null message is
     * stored as is and makes onCreate finish.
     */
    public static Intent getIntent(Context context, String message) {
        Intent i = new Intent(context, ApplicationDisabledActivity.class);
        Bundle b = new Bundle();
        b.putString(KEY_DISABLED_TEXT, message);
        i.putExtras(b);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the requested orientation is set
        // before any view exists.
        setOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A missing extras bundle or missing key leaves mDialogMsg null, which sends control to
        // finish() below.
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra(KEY_DISABLED_TEXT) != null) {
                mDialogMsg = getIntent().getStringExtra(KEY_DISABLED_TEXT);
            }
        }

        if (mDialogMsg == null) {
            finish();
        } else {
            showApplicationDisabledDialog();
        }
    }

    /**
     * Shows a dialog that informs that application is no longer supported. The dialog links to
     * the playstore.
     */
    public void showApplicationDisabledDialog() {
        Intent intent = RateAppManager.getPlaystoreIntent();

        // If no installed activity can handle the store intent, no dialog is shown and the
        // activity stays on the splash layout.
        if (intent.resolveActivity(getPackageManager()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(mDialogMsg);
            // With cancel off and an OK button that does not finish the activity, back presses and
            // outside touches cannot close the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.okay), (dialog, which) -> {
                Intent playStoreIntent = RateAppManager.getPlaystoreIntent();
                startActivity(playStoreIntent);
            });

            AlertDialog d = builder.create();
            d.show();
        }
    }

    /**
     * Gets called every time this activity is shown to the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Tracking.startGoogleConversionIfEnabled(this);
    }

    /**
     * Sets the orientation of the activity
     */
    public void setOrientation() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
