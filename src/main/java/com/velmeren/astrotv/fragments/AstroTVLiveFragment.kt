/*
 * Plays one fixed HLS playlist in the layout's VideoView while the fragment is visible. onResume
 * calls configureVideoView, which sets the path and starts playback once. onStop stops playback
 * and clears isStarted, so the next onResume reloads the stream from the start.
 */
package com.velmeren.astrotv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import com.velmeren.astrotv.R
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment

class AstroTVLiveFragment : BaseFragment() {

    private val TAG = javaClass.simpleName

    private val mPlaylistUrlStream: String =
        "https://stream.broadcaster.example/assets/hls/live.m3u8"

    private var isStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_livetv_tv, container, false)
    }

    override fun onResume() {
        super.onResume()
        configureVideoView()
    }

    override fun onStop() {
        // The flag is cleared here, so the next onResume goes past the guard in
        // configureVideoView.
        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()
        isStarted = false
        super.onStop()
    }

    private fun configureVideoView() {
        // A resume after onPause without onStop keeps the current stream playing instead of
        // reloading it.
        if (isStarted) return
        requireView().findViewById<VideoView>(R.id.videoView).setVideoPath(
            mPlaylistUrlStream
        )
        requireView().findViewById<VideoView>(R.id.videoView).start()

        isStarted = true
    }

    companion object {
        fun getNewInstance() = AstroTVLiveFragment()
    }
}
