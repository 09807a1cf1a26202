package com.velmeren.astrotv.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

/**
 * Activity that shows a youtube video
 */

public class MediathekYoutubeActivity extends YouTubeBaseActivity {

    /**
     * Extra key written by newIntent and read in onCreate.
     */
    public static final String EXTRA_VIDEO_ID = "EXTRA_YOUTUBE_VIDEO_ID";
    public static final String TAG = MediathekYoutubeActivity.class.getSimpleName();
    private String videoId;
    YouTubePlayerView playerView;

    /**
     * Initialises an Intent with given Videoid
     *
     * @param context
     * @param videoId
     */
    public static Intent newIntent(Context context, String videoId) {
        Intent intent = new Intent(context, MediathekYoutubeActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    /**
     * Sets the video screen to full screen
     */
    private void fullScreen() {
        // requestWindowFeature must be called before any content is added, so fullScreen runs
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * Gets called when activity gets created.
     * A variable gets set with the videoId which we require to load the video.
     * A listener loads and plays the video once the player is ready.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Youtube Player

        fullScreen();
        setContentView(R.layout.fragment_youtube_video);
        // Null when the intent has no video id extra; the value is passed to loadVideo unchecked.
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        playerView = (YouTubePlayerView) findViewById(R.id.mediathek_youtubeplayer);

        // Initialization finishes asynchronously, so the video is loaded only in onReady.
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);

                if (youTubePlayer == null) {
                    return;
                }

                // The player's controls are built from the view and the ready player.
                DefaultPlayerUiController uiController = new DefaultPlayerUiController(playerView, youTubePlayer);
                playerView.setCustomPlayerUi(uiController.getRootView());
                playerView.enterFullScreen();
                // The second argument is the start position: 0 seconds.
                youTubePlayer.loadVideo(videoId, 0);

                // A failure to start playback is reported to Crashlytics instead of crashing the
                // activity.
                try {
                    youTubePlayer.play();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

        // Runs on every onCreate, recreations included, so each one adds 5 points.
        RateAppManager.getInstance().addPoints(5);
    }

    /**
     * Gets called every time this activity is shown to the user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Tracking.startGoogleConversionIfEnabled(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity goes away, then requests portrait
        // again.
        playerView.release();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
