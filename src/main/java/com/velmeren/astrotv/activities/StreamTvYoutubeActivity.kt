/*
 * Plays one YouTube video on TV. onCreate subscribes to the view model's id LiveData and then asks
 * it to fetch the id. A SuccessState passes the id to startYoutube, which attaches a player
 * listener that loads the video once the player is ready. isStarted records that playback began,
 * so when the activity later resumes (for example after the store was opened) it closes itself.
 * onDestroy clears the disposables and releases the player view.
 */
package com.velmeren.astrotv.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmeren.astrotv.R
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState
import com.velmeren.astrotv.basecodefromaldiproject.States
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity
import com.velmeren.astrotv.presenters.LiveTvViewModel
import com.velmeren.astrotv.util.toCrashlyticsAndLogout
import com.velmeren.astrotv.util.Tracking
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * An activity to play YouTube videos
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamTvYoutubeActivity : Hilt_StreamTvYoutubeActivity() {
    companion object {
        /**
         * Intent extra keys written by newIntent; the playback below uses the id delivered by the
         * view model's LiveData.
         */
        val EXTRA_VIDEO_ID = "EXTRA_YOUTUBE_VIDEO_ID"
        val EXTRA_HIDE_ELEMENTS = "EXTRA_HIDE_ELEMENTS"

        fun newIntent(context: Context, videoID: String): Intent {
            val intent = Intent(context, StreamTvYoutubeActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoID)
            return intent
        }

        fun newIntent(context: Context, videoID: String, hideElements: Boolean): Intent {
            val intent = Intent(context, StreamTvYoutubeActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoID)
            intent.putExtra(EXTRA_HIDE_ELEMENTS, hideElements)
            return intent
        }
    }

    @Inject
    internal lateinit var viewModel: LiveTvViewModel

    private val TAG = StreamTvYoutubeActivity::class.java.simpleName
    /**
     * Set true in onReady and reset in onDestroy; onResume reads it to decide whether to close.
     */
    private var isStarted = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_tv)
        subscribeToLiveData()
        viewModel.fetchYoutubeId()
    }

    override fun onResume() {
        super.onResume()
        Tracking.startGoogleConversionIfEnabled(this)
        // Playback was already started once; close when coming back
        if (isStarted) {
            // onResume also runs on first launch, when isStarted is still false, so the close only
            // happens after onReady has run.
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        // The null check covers a layout without the player view; release frees the embedded
        // player.
        findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.release()
        isStarted = false
    }

    private fun subscribeToLiveData() {
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        viewModel.fetchYoutubeIdLiveData.observe(this, Observer<States<String>> {
            when (it) {
                is LoadingState -> {
                }
                is SuccessState -> {
                    startYoutube(it.data)
                }
                is ErrorState -> {
                    // A failed id fetch goes to toCrashlyticsAndLogout instead of being
                    // shown here.
                    it.throwable.toCrashlyticsAndLogout()
                }
            }
        })
    }

    private fun startYoutube(youtubeStreamId: String?): Boolean? {
        // Returns null without adding a listener when the layout has no player view; otherwise
        // returns the library's result from adding the listener.
        val youTubeView = findViewById<YouTubePlayerView>(R.id.youTubePlayerView) ?: return null
        // Registering the view as a lifecycle observer lets the library follow the activity's
        // lifecycle for the player.
        lifecycle.addObserver(youTubeView)


        return youTubeView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The player's UI controller is built from the view and the ready player.
                val playerUiController = DefaultPlayerUiController(youTubeView, youTubePlayer)
                youTubeView.setCustomPlayerUi(playerUiController.rootView)

                // Hides the YouTube button, the menu button and the control overlay, so only the
                // video shows.
                playerUiController.showYouTubeButton(false)
                playerUiController.showMenuButton(false)
                playerUiController.showUi(false)
                // A null or empty id skips loading but still marks playback as started, so the
                // next resume closes the activity.
                if (!youtubeStreamId.isNullOrEmpty())
                    // A start time of 0F plays from the beginning.
                    youTubePlayer.loadVideo(youtubeStreamId, 0F)
                isStarted = true
            }

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                super.onError(youTubePlayer, error)
                // The error is compared by enum name; only SERVICE_MISSING is handled here, and
                // other errors get only the library's default handling.
                if (error.name == "SERVICE_MISSING") {
                    try {
                        // Tries the store app first; if no activity handles that scheme, it falls
                        // back to the store's web page, and a failure there is only printed.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.youtube")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://play.google.com/store/apps/details?id=com.google.android.youtube"
                                    )
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

    }
}
