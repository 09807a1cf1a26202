package com.velmeren.astrotv.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.helper.UpdateNotificationHelper;
import com.velmeren.astrotv.presenters.TvProgramViewModel;
import com.velmeren.astrotv.util.Extensions;
import com.velmeren.astrotv.util.Tracking;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)

public class SplashActivity extends Hilt_SplashActivity implements FirebaseRemoteConfigUtil.FetchCallback {
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;
    private final static String TAG = SplashActivity.class.getSimpleName();

    private static final int SPLASH_DISPLAY_LENGTH = 1000;
    private boolean mActive = false;
    private boolean mFetchPending = false;

    private Bitmap backgroundBitmap = null;
    private Bitmap logoBitmap = null;

    private Activity activity = this;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    @Inject
    TvProgramViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These calls run before super.onCreate, so the program update is requested and the
        // orientation is set before the layout is inflated.
        viewModel = new ViewModelProvider(this).get(TvProgramViewModel.class);
        updateTvProgramm();
        setOrientation();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ImageView splashBackgroundImage = findViewById(R.id.splashscreen_background);
        ImageView splashLogoImage = findViewById(R.id.splashscreen_logo);

        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        Glide.with(activity).load(R.drawable.splashscreen_bg).into(splashBackgroundImage);
        Glide.with(activity).load(R.drawable.splashscreen_logo).into(splashLogoImage);

        // IMMERSIVE_STICKY exists only from KitKat on; older versions get just fullscreen and a
        // hidden navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        try {
            // Without Play Services the check only tells the user; sign-in and the remote config
            // fetch do not need them, so the splash goes on either way.
            checkPlayServices();
            // Initialize Firebase Auth
            mAuth = FirebaseAuth.getInstance();

            // This listener only logs the auth state; it is attached in onPostResume and
            // detached in onStop.
            mAuthListener = auth -> {
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }

            };
            // This activity is passed as the FetchCallback, and onFetchComplete continues the
            // splash flow.
            FirebaseRemoteConfigUtil.init(this);
        } catch (Exception e) {
            // Any setup exception is handed to Extensions.toCrashlyticsAndLogout instead of
            // escaping onCreate.
            Extensions.toCrashlyticsAndLogout(e);
        }
    }

    private void updateTvProgramm() {
        viewModel.updateTvProgram();
    }


    /**
     * The last argument enables filtering while scaling, giving smoother output than
     * nearest-neighbour.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS. If the error is resolvable and the dialog is
     * shown, the result comes back under request code 1972 and no toast appears. Otherwise the
     * error string is toasted.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                if (googleAPI.showErrorDialogFragment(this,
                        result,
                        REQUEST_GOOGLE_PLAY_SERVICES)) {
                    return false;
                }
            }
            Toast.makeText(this, googleAPI.getErrorString(result), Toast.LENGTH_LONG).show();
            return false;
        }
        // Reports success through onActivityResult directly, with RESULT_OK and null data, as if
        // the resolution request had completed.
        onActivityResult(REQUEST_GOOGLE_PLAY_SERVICES, Activity.RESULT_OK, null);
        return true;
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        Tracking.startGoogleConversionIfEnabled(this);
        // mActive is true only between onPostResume and onStop, and doSignInAnonymously checks it.
        mActive = true;

        // The listener is null when the setup in onCreate failed, and mAuth is then unset too.
        if (mAuthListener != null) {
            mAuth.addAuthStateListener(mAuthListener);
        }
        // A fetch that completed before this point or while the app was in the background goes on now.
        doSignInAnonymously();
    }

    /**
     * Called when the activity is no longer visible to the user
     */
    @Override
    protected void onStop() {
        super.onStop();
        mActive = false;
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * After 1000 ms this opens the master activity for the device type and finishes, so Back does
     * not return to the splash.
     */
    private void setSplashEndTimer() {
        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        new Handler().postDelayed(() -> {
                    if (Utility.isTvDevice(activity)) {
                        startActivity(TVMasterActivity.Companion.newIntent(this));
                    } else {
                        startNonTVDevice();
                    }
                    finish();
                }
        		/* Give a delay in milliseconds */
                , SPLASH_DISPLAY_LENGTH);
    }

    private void startNonTVDevice() {
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            startActivity(TabletMasterActivity.newIntent(this));
        } else {
            startActivity(PhoneMasterActivity.newIntent(this));
        }
    }

    /**
     * Tablets and TV devices are locked to landscape, and phones to portrait; is_tablet comes from
     * resources.
     */
    public void setOrientation() {
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet || Utility.isTvDevice(activity)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void doSignInAnonymously() {

        // Sign-in starts once per completed fetch, and only while the activity is visible. A fetch
        // that completes after onStop advances the splash when it shows again.
        if (mActive && mFetchPending) {
            mFetchPending = false;
            // Sign in to Firebase anonymously

            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            Log.d(TAG, "signInAnonymously:onComplete:" + task.isSuccessful());

                            // If sign in fails, display a message to the user. If sign in succeeds
                            // the auth state listener will be notified and logic to handle the
                            // signed in user can be handled in the listener.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "signInAnonymously", task.getException());
                            }

                            // The update check runs whether sign-in succeeded or failed. A
                            // disabled app finishes this screen before opening the disabled
                            // screen.
                            UpdateNotificationHelper.initialCheck(getApplicationContext(), appDisabled -> {
                                if (!appDisabled) {
                                    setSplashEndTimer();
                                } else {
                                    finish();
                                    UpdateNotificationHelper.startDisabledActivity(SplashActivity.this);
                                }
                            });
                        }
                    });
        }

    }

    /**
     * The success flag is ignored, so the flow continues even when the fetch failed.
     */
    @Override
    public void onFetchComplete(boolean success) {
        mFetchPending = true;
        doSignInAnonymously();
    }
}
