package com.velmeren.astrotv.customview.SimpleVideoView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velmeren.astrotv.databinding.MediaControllerBinding;

/**
 * Play/pause and full screen controls laid over a video. It is added to the anchor view on show()
 * and removed again on hide() or after a few seconds.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * In milliseconds.
     */
    private static final int SHOW_TIMEOUT = 3000;

    private final MediaControllerBinding mBinding;
    private final Runnable mHideRunnable = this::hide;
    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;

    /**
     * The player the controls act on.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        boolean canPause();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    public VideoControllerView(Context context) {
        super(context);
        mBinding = MediaControllerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.pause.setOnClickListener(v -> doPauseResume());
        mBinding.fullscreen.setOnClickListener(v -> {
            mPlayer.toggleFullScreen();
            updateFullScreen();
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updateFullScreen();
    }

    /**
     * The view the controls are laid over, at its bottom.
     */
    public void setAnchorView(ViewGroup view) {
        hide();
        mAnchor = view;
    }

    /**
     * Shows the controls for a few seconds. Does nothing before an anchor is set.
     */
    public void show() {
        if (mAnchor == null) {
            return;
        }
        if (getParent() == null) {
            mAnchor.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mBinding.pause.setEnabled(mPlayer.canPause());
        updateFullScreen();
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_TIMEOUT);
    }

    public void hide() {
        removeCallbacks(mHideRunnable);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Shows the stop button, for a stream that is playing or about to play.
     */
    public void setButtonStop() {
        mBinding.pause.setImageResource(android.R.drawable.ic_media_pause);
    }

    /**
     * Shows the full screen button for the player's current state.
     */
    public void updateFullScreen() {
        if (mPlayer == null) {
            return;
        }
        mBinding.fullscreen.setImageResource(mPlayer.isFullScreen()
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
    }

    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mBinding.pause.setImageResource(android.R.drawable.ic_media_play);
        } else {
            mPlayer.start();
            setButtonStop();
        }
    }
}
