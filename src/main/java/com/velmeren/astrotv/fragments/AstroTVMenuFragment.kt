/*
 * Menu screen with a live TV button and an about button. The stream id is first read from remote
 * config in onCreate, and a successful fetch in the view model replaces it. The live button is
 * disabled while the fetch is loading and enabled again on success or on error. On error the
 * remote-config id stays in use. A click opens StreamTvYoutubeActivity with whichever id is
 * current at that moment.
 */
package com.velmeren.astrotv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment

import com.velmeren.astrotv.R
import com.velmeren.astrotv.activities.AboutActivity
import com.velmeren.astrotv.activities.StreamTvYoutubeActivity
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState
import com.velmeren.astrotv.constants.Constants
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil
import com.velmeren.astrotv.presenters.LiveTvViewModel
import com.velmeren.astrotv.util.toCrashlyticsAndLogout

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AstroTVMenuFragment : Hilt_AstroTVMenuFragment() {

    @Inject
    internal lateinit var viewModel: LiveTvViewModel

    /**
     * While this is null, the live button click does nothing.
     */
    private var youtubeStreamId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once for each fragment creation, so the button has an id even before the fetch
        // finishes or if the fetch fails.
        youtubeStreamId = FirebaseRemoteConfigUtil.getString(Constants.REMOTECONFIG_KEY_YOUTUBE_STREAM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.liveTVButton).setOnClickListener {
            // The id is read when the button is clicked, not when the listener is set, so the
            // latest fetched id is the one used.
            youtubeStreamId?.let {
                startActivity(
                    StreamTvYoutubeActivity.newIntent(
                        requireContext(),
                        it
                    )
                )
            }
        }

        requireView().findViewById<Button>(R.id.aboutButton).setOnClickListener {
            startActivity(AboutActivity.newIntent(requireContext()))
        }

        subscribeToLiveData()
        viewModel.fetchYoutubeId()
    }

    private fun subscribeToLiveData() {
        // The observer is tied to viewLifecycleOwner, so it ends with the view, and each new view
        // registers it again and starts a new fetch.
        viewModel.fetchYoutubeIdLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is LoadingState -> {
                    requireView().findViewById<Button>(R.id.liveTVButton).let { button ->
                        button.isEnabled = false
                    }
                }
                is SuccessState -> {
                    // The cast expects a String payload; any other type throws ClassCastException.
                    youtubeStreamId = it.data as String
                    requireView().findViewById<Button>(R.id.liveTVButton).let { button ->
                        button.isEnabled = true
                    }
                }
                is ErrorState -> {
                    // The error goes to toCrashlyticsAndLogout. The button is still enabled so the
                    // remote-config id can be used.
                    it.throwable.toCrashlyticsAndLogout()
                    requireView().findViewById<Button>(R.id.liveTVButton).let { button ->
                        button.isEnabled = true
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "AstroTVMenuFragment"

        fun getNewInstance() = AstroTVMenuFragment()
    }
}
