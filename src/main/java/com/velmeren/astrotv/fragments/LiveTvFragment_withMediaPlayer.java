/*
 * Plays a live stream from a remote-config URL through an Android MediaPlayer on a SurfaceView,
 * and shows the program currently on air plus a call button whose look depends on country, SIM and
 * remaining free calls. onStart builds the player and onStop releases it. onResume registers on
 * EventBus, loads program data, checks the country, starts a one-second timer that refreshes
 * program and call state, and starts the stream unless on mobile data; onPause undoes these steps.
 * The VideoControllerView drives playback through start() and pause(), which map onto
 * startLiveStream() and stopLiveStream(). The isPreparing, mPlayerInited and isFullScreen flags
 * are shared between these paths.
 */
package com.velmeren.astrotv.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.customview.SimpleVideoView.VideoControllerView;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.dialog.ChooseCountryDialogFragment;
import com.velmeren.astrotv.fragments.more.MoreWebViewFragment;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.manager.CountryManager;
import com.velmeren.astrotv.manager.FreeCallManager;
import com.velmeren.astrotv.manager.TvGuideManager;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.tasks.events.CountryChangedEvent;
import com.velmeren.astrotv.tasks.events.UpdateTvGuideEvent;
import com.velmeren.astrotv.util.DateUtil;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * LiveTv fragment playing the live stream with MediaPlayer
 */
public class LiveTvFragment_withMediaPlayer extends BaseFragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
                                    VideoControllerView.MediaPlayerControl, MediaPlayer.OnErrorListener{

    /**
     * Log tag, taken from the class's simple name.
     */
    public final static String TAG = LiveTvFragment_withMediaPlayer.class.getSimpleName();

    /**
     * Period in milliseconds passed to scheduleAtFixedRate for the program and call refresh.
     */
    private final int TVGUIDE_REFRESH_RATE = 1000; // every second
    private TextView mProgramTitle;
    private TextView mProgramAirtime;
    /**
     * Program on air, read from ProgramModel; checkIfCallActive hides the call UI when its type is
     * not "LIVE".
     */
    private ProgramGuideItem currentProgramItem;
    private TimerTask checkForChanges;
    private RelativeLayout mProgramItemContainer;
    private TextView mProgramDescription;
    private Timer checkForChangesTimer;
    private TextView mLiveTvRulesTextView;
    /**
     * Replaced on each onStart and after each playback error, and released in onStop, so code that
     * touches it runs between those calls.
     */
    MediaPlayer player;
    VideoControllerView controller;
    /**
     * True from onStart until releaseMediaPlayer; surfaceCreated attaches the display only while
     * it is set.
     */
    private boolean mPlayerInited = false;
    private View mCallNowContainer;

    private LinearLayout mCallNowBtn;
    private ImageView mCountryIcon;
    /**
     * Created only on non-TV devices when there is no saved state; while it is null,
     * checkCountrySettings does nothing.
     */
    private ChooseCountryDialogFragment mCountryDialog;
    private ImageView mCallNowIcon;
    private TextView mCallNowPrice;
    private TextView mCallNowText;
    private View mRootView;
    /**
     * Set while a prepareAsync() is pending, so taps and timer paths don't queue a second prepare.
     */
    boolean isPreparing = false;
    /**
     * Set on each stream start and consumed and cleared by stopLiveStream to compute watched
     * minutes.
     */
    private Date mVideoPlaybackStartDate;
    private ImageView mNoSignalView;
    private Toolbar bar;
    public ProgressBar mProgress;
    SurfaceView videoSurface;
    /**
     * Set by the tablet toggle and by orientation changes; while true, the call checks leave the
     * root background alone.
     */
    boolean isFullScreen = false;

    /**
     * Screen name set here is used by BaseFragment, outside this class.
     */
    public LiveTvFragment_withMediaPlayer() {
        super();
        setScreenName("Live TV");
    }

    /**
     * Factory with no arguments; the fragment reads no bundle.
     */
    public static LiveTvFragment_withMediaPlayer newInstance() {
        return new LiveTvFragment_withMediaPlayer();
    }

    //****************** FRAGMENT LIFECYCLE METHODS ******************************/

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // Only logs; the same null test later decides whether a country dialog is created.
        if(savedInstanceState != null) {
            Log.e(TAG, "RESUMED STATE");
        } else {
            Log.e(TAG, "NEW STATE");

        }


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_livetv_with_media_player,
                container, false);
        mRootView = root;
        mCountryIcon = (ImageView)root.findViewById(R.id.livetv_call_country_ic);
        mCallNowBtn = (LinearLayout)root.findViewById(R.id.livetv_call_now_btn);
        mLiveTvRulesTextView = (TextView)root.findViewById(R.id.live_tv_rules);
        mProgramTitle = (TextView)root.findViewById(R.id.livetv_programinfo_title);
        mProgramAirtime = (TextView)root.findViewById(R.id.livetv_programinfo_airtime);
        mProgramDescription = (TextView)root.findViewById(R.id.livetv_programinfo_shortText);
        mCallNowPrice = (TextView)root.findViewById(R.id.call_now_price_text);
        mCallNowText = (TextView)root.findViewById(R.id.call_now_text);
        mCallNowIcon = (ImageView)root.findViewById(R.id.live_tv_call_ic);
        mProgramItemContainer = (RelativeLayout)root.findViewById(R.id.livetv_programinfo_container);
        mCallNowContainer = root.findViewById(R.id.livetv_call_now_container);
        mProgress = (ProgressBar)root.findViewById(R.id.livetv_progress);
        videoSurface = (SurfaceView) root.findViewById(R.id.videoSurface);
        mNoSignalView = (ImageView)root.findViewById(R.id.nosignal_placeholder);

        mLiveTvRulesTextView.setOnClickListener(v -> {
            Tracking.trackDidTapButton("Participation Rules");
            // Builds a web view page for the participation rules resource, with the title passed
            // as the second argument.
            BaseFragment fragment = MoreWebViewFragment.newInstance(getString(R.string.participationRulesResource), "Mitmachregeln");
            fragment.setScreenName("Participation Rules");
            // The page is pushed only when the host is a BaseNavigationDrawerActivity; other hosts
            // ignore the tap apart from tracking.
            if(requireActivity() instanceof BaseNavigationDrawerActivity) {
                ((BaseNavigationDrawerActivity)requireActivity()).replaceFragmentAndAddToBackStack(fragment);
            }
        });

        // After recreation the dialog field stays null, so checkCountrySettings neither shows nor
        // re-shows a dialog.
        if(!Utility.isTvDevice(getActivity())) {
            //only show dialog on mobile phones
            if (null == savedInstanceState)
                mCountryDialog = new ChooseCountryDialogFragment();
        }

        //init call button so we dont have to wait for timer to actually set it
        setCallActive(true);

        // Html.fromHtml renders the font tag, so one word of the sentence appears in the given
        // colour.
        mLiveTvRulesTextView.setText(Html.fromHtml("Sie k\u00f6nnen die <font color='#9D0043'>Mitmachregeln</font> hier lesen."));

        return root;
    }

    /**
     * Creates the media player for video playback on the SurfaceView
     * Sets listeners
     *
     */
    public void initMediaPlayer() {

        // A remote flag of 1 swaps the video surface for a placeholder image; startLiveStream
        // separately prepares only when the flag is 0.
        if(FirebaseRemoteConfigUtil.getLong(Constants.PARSE_CONF_ANDROID_NO_SIGNAL_ENABLED)==1) {
            mNoSignalView.setVisibility(View.VISIBLE);
            videoSurface.setVisibility(View.GONE);
        } else {
            mNoSignalView.setVisibility(View.GONE);
            videoSurface.setVisibility(View.VISIBLE);
        }

        try {
            // Registers this fragment so surfaceCreated can attach the player's display once the
            // surface exists.
            videoSurface.getHolder().addCallback(this);

            // A new MediaPlayer starts in the idle state; setDataSource below moves it to
            // initialized, which prepareAsync requires.
            player = new MediaPlayer();
            controller = new VideoControllerView(getActivity());

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Tapping the surface shows the controls during playback and otherwise tries to start the
        // stream; returning false leaves the touch unconsumed.
        videoSurface.setOnTouchListener((v, event) -> {
            if (player.isPlaying()) {
                controller.show();
            } else {
                startLiveStream();
            }
            return false;
        });

        // Errors go to onError, which rebuilds the player.
        player.setOnErrorListener(this);

        // onPrepared starts playback once the asynchronous prepare finishes.
        player.setOnPreparedListener(this);

        try {
            // If this throws, the IOException is only logged and the player stays idle, so a later
            // prepareAsync throws IllegalStateException, which startLiveStream catches.
            player.setDataSource(getActivity(), Uri.parse(FirebaseRemoteConfigUtil.getString(Constants.PARSE_CONF_ANDROID_STREAM_URL)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Keeps the screen on during playback through the surface attached with setDisplay.
        player.setScreenOnWhilePlaying(true);

        // The cover image stays behind the video until onPrepared clears the background.
        videoSurface.setBackgroundResource(R.drawable.video_cover);


    }

    /**
     * Stops and releases the media player
     */
    public void releaseMediaPlayer() {
        // Stop, reset and release leave this player unusable; initMediaPlayer must run before the
        // player is used again.
        player.stop();
        player.reset();

        player.release();
        // Cleared so surfaceCreated won't touch the released player.
        mPlayerInited = false;
    }

    /**
     * The toolbar is set up here because the host activity is needed to fetch it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpBar();
    }

    /**
     * Prepares the player for the live stream unless the no signal banner is enabled
     *
     * Checks for internet connection first
     */
    private void startLiveStream() {

        //-- first check for internet connection
        if(!Utility.hasSomeInternetConnection(getActivity())) {
            // Without a connection, nothing is prepared and no start time is recorded.
            Utility.showNoInternetDialog(getActivity());
        } else {
            // Preparing, timing and tracking happen only when the no-signal flag is 0.
            if (FirebaseRemoteConfigUtil.getLong(Constants.PARSE_CONF_ANDROID_NO_SIGNAL_ENABLED)==0) {
                // Blocks a second prepareAsync() while one is running; onPrepared(), a stop and
                // an error clear the flag.
                if(!isPreparing) {
                    isPreparing = true;
                    mProgress.setVisibility(View.VISIBLE);
                    // The controller shows its stop button as soon as preparing begins, before
                    // playback starts.
                    controller.setButtonStop();

                    try {
                        // Returns at once; playback begins later in onPrepared.
                        player.prepareAsync();
                    } catch (IllegalStateException e) {
                        // Thrown when the player is not in the initialized or stopped state, for
                        // example after a failed setDataSource; the flag and spinner are reset so
                        // a later tap can retry.
                        e.printStackTrace();
                        isPreparing = false;
                        mProgress.setVisibility(View.INVISIBLE);
                    }
                }

                // Save the start date for the live video stream
                mVideoPlaybackStartDate = new Date();

                // report start of video to tracking
                Tracking.trackDidStartLiveStreamPlayback();
            }


        }
    }

    /**
     * Stops Streaming
     */
    private void stopLiveStream() {
        // Stop and reset leave the player idle, and setting the stream URL again returns it to the
        // initialized state, so a later prepareAsync() from startLiveStream() is legal without
        // building a new player. A prepare still running is dropped with the reset.
        player.stop();
        // Also needed because a prepared or errored player can't accept a new data source without
        // it.
        player.reset();
        isPreparing = false;

        try {
            // The URL is read again from remote config, so a changed value applies on the next
            // start.
            player.setDataSource(getActivity(), Uri.parse(FirebaseRemoteConfigUtil.getString(Constants.PARSE_CONF_ANDROID_STREAM_URL)));
            // Sets this fragment as the prepared listener again before the next prepareAsync.
            player.setOnPreparedListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hides the playback controls while the cover is shown.
        controller.hide();
        // Puts the cover image back behind the now idle surface.
        videoSurface.setBackgroundResource(R.drawable.video_cover);

        //-- calculate minutes video played and add them as points
        if(mVideoPlaybackStartDate != null) {
            // Elapsed milliseconds since the last start.
            long duration = new Date().getTime()-mVideoPlaybackStartDate.getTime();

            // Integer division gives whole minutes: 150000 ms gives 2 points, and 59999 ms gives
            // 0.
            RateAppManager.getInstance().addPoints( duration/(1000*60) );

            //-- send tracking
            Tracking.trackDidStopLiveStreamPlayback(duration);
            // Cleared so a second stop, such as onPause after the pause button, adds no further
            // points.
            mVideoPlaybackStartDate = null;
        }
    }


    /**
     * Sets program data.
     * If there is no data for current program gets new data from backend
     * otherwise shows the current program item
     */
    private void setUpData() {
        // The info views are hidden first and shown again only if setTvProgramItem receives an
        // item.
        setProgramInfoContainerVisible(false);
        // Program airing now, as reported by ProgramModel; may be null before the guide is loaded.
        currentProgramItem = ProgramModel.getInstance().getAirItem();
        if (currentProgramItem == null) {
            // Requests today's guide; the UpdateTvGuideEvent handler reads the air item again
            // whenever that event is posted.
            TvGuideManager.getInstance().updateDay(new Date());
        } else {
            setTvProgramItem(currentProgramItem);
        }

    }

    /**
     * Sets new timer which calls 'setUpData()' and 'checkIfCallActive()'
     */
    public void setUpTimer() {

        // A new Timer on each onResume; onPause cancels it, so only one runs at a time.
        checkForChangesTimer = new Timer();
        // Each tick refreshes program data and call state.
        checkForChanges = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so view updates are posted to the
                // UI thread.
                getActivity().runOnUiThread(() -> {
                    Log.d(TAG, "Check for changes");
                    setUpData();
                    checkIfCallActive();
                });
            }
        };
        // scheduling the task at interval
        checkForChangesTimer.scheduleAtFixedRate(checkForChanges, new Date(), TVGUIDE_REFRESH_RATE);
    }


    // Bus callback
    public void onEventMainThread(UpdateTvGuideEvent e) {
        // greenrobot EventBus delivers onEventMainThread methods on the main thread, and only
        // while registered between onResume and onPause.
        currentProgramItem = ProgramModel.getInstance().getAirItem();
        setTvProgramItem(currentProgramItem);
        checkIfCallActive();
    }

    /**
     * Event which listens to incoming data if country is changed by user
     * @param e
     */
    public void onEventMainThread(CountryChangedEvent e) {
        // A country change can alter numbers and icon, so country state is checked again.
        checkCountrySettings();
    }

    /**
     * Sets program data to information layout
     *
     * @param programGuideItem
     */
    public void setTvProgramItem(ProgramGuideItem programGuideItem) {
        // A missing item or views that are not yet inflated end the update; if the title view
        // exists it shows the not-available text and the details are hidden.
        if (programGuideItem == null || mProgramTitle == null || mProgramAirtime == null || mProgramDescription == null) {
            if (mProgramTitle != null) {
                mProgramTitle.setText(R.string.tvguide_data_not_available);
                setProgramInfoContainerVisible(false);

            }
            return;
        }

        setProgramInfoContainerVisible(true);
        mProgramTitle.setText(programGuideItem.getTitle());
        // The time slot text is built from the item's begin and end times.
        mProgramAirtime.setText(DateUtil.getTimeslotFromDates(programGuideItem.getTimeSlotBegin(), programGuideItem.getTimeSlotEnd()));
        mProgramDescription.setText(programGuideItem.getDescriptionText());
        setProgramInfoContainerVisible(true);

    }


    /**
     * Toggles visibility of program info container
     * @param visible
     */
    public void setProgramInfoContainerVisible(boolean visible) {

        // INVISIBLE keeps the children's space in the layout, unlike GONE.
        int value = visible ? View.VISIBLE : View.INVISIBLE;
        // Starts at index 1, so the container's first child keeps its visibility.
        for (int i = 1; i < mProgramItemContainer.getChildCount(); i++) {
            View child = mProgramItemContainer.getChildAt(i);
            child.setVisibility(value);
        }

        if (mProgramItemContainer != null) {
            for (int i = 1; i < mProgramItemContainer.getChildCount(); i++) {
                View viewToChange = mProgramItemContainer.getChildAt(i);
                viewToChange.setVisibility(value);
            }
        }
    }

    /**
     * Only BaseNavigationDrawerActivity hosts are handled; in landscape on phones the toolbar is
     * left as is, and onConfigurationChanged hides it there.
     */
    public void setUpBar() {
        if(requireActivity() instanceof BaseNavigationDrawerActivity) {
            bar = ((BaseNavigationDrawerActivity) requireActivity()).getToolbar();

            // Portrait, or any orientation on tablets, shows the toolbar with the menu icon and a
            // hidden search bar.
            if (requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || getResources().getBoolean(R.bool.is_tablet)) {

                bar.setVisibility(View.VISIBLE);
                ((BaseNavigationDrawerActivity) requireActivity()).setupNavDrawer();
                ((BaseNavigationDrawerActivity) requireActivity()).showToolbarTitle(false);
                bar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
                ((BaseNavigationDrawerActivity) requireActivity()).setSearchbarVisible(false);
            }
        }
    }


    /**
     * Checks for country in saved prefs if true? sets right country image icon
     * otherwise if !dialog shown force dialog for user to choose the country
     *
     */
    private void checkCountrySettings() {

        // No dialog, as on TV devices or after recreation, means there is nothing to check.
        if( mCountryDialog != null) {
            // A selected country, or the dialog already being added, only updates the icon, so the
            // dialog isn't shown twice.
            if (CountryManager.hasSelectedCountry() || mCountryDialog.isAdded()) {
                setCountryImage(CountryManager.getInstance(getActivity()).getCountryImageIdSmall());
            } else {

                // catches canceled event with this listener
                mCountryDialog.setOnDismissListener(dialog -> {
                    checkIfCallActive();
                });
                mCountryDialog.show();
            }
        }
    }

    /**
     * Sets silhouette of currently selected country
     * @param imageResId
     */
    public void setCountryImage(int imageResId) {
        // A resource id of 0 means no image, and the icon view may not exist yet.
        if(imageResId != 0 && mCountryIcon != null)
            mCountryIcon.setImageResource(imageResId);
    }

    // LIFECYCLE METHODS

    @Override
    public void onResume() {
        // Registering before setUpData lets an UpdateTvGuideEvent posted for its guide request
        // reach this fragment.
        super.onResume();
        EventBus.getDefault().register(this); // register to live updates in TvGuide days from Manager
        setUpData(); // get the newest data
        checkCountrySettings(); // check for saved country in *Shared prefs* and displays Dialog if none is saved
        checkIfCallActive(); // checks if call is active and sets PhoneNumber
        setUpTimer(); // set up new timer (checks new data every second)
        // Auto-start happens only off mobile data; on mobile data the user starts playback by
        // tapping the surface.
        if(!Utility.hasMobileDataConnection(getActivity()))
            startLiveStream(); // start livestream when not on mobile data
    }

    @Override
    public void onPause() {

        // Cancelling first stops further ticks from posting UI updates while the stream and bus
        // are torn down; purge drops the cancelled task.
        checkForChangesTimer.cancel();
        checkForChangesTimer.purge();
        // Also adds the watched minutes as points and sends tracking.
        stopLiveStream(); // stop streaming
        EventBus.getDefault().unregister(this);
        checkForChangesTimer.cancel();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is built here so it exists before onResume may start the stream.
        initMediaPlayer();
        mPlayerInited = true;
    }

    @Override
    public void onStop() {
        // onPause has already stopped the stream; the next onStart builds a fresh player.
        releaseMediaPlayer();
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Nothing beyond the superclass happens here; the player is released in onStop.
        super.onDestroy();
    }


    /**
     *  check if call is active (depending on SIM availability or country restrictions) and set behaviour
     */
    private void checkIfCallActive() {
        // Without a selected country the call UI is left unchanged.
        if (!CountryManager.hasSelectedCountry())
            return;

        // A non-live program hides the call button, rules and country icon; a null item falls
        // through to the SIM-based branch.
        if(currentProgramItem != null && !currentProgramItem.getType().equals("LIVE")) {
            mLiveTvRulesTextView.setVisibility(View.INVISIBLE);
            mCallNowBtn.setVisibility(View.INVISIBLE);
            mCountryIcon.setVisibility(View.INVISIBLE);
            if(!isFullScreen) {
                mRootView.setBackgroundResource(R.color.brown_shade3);
            }
            return;
        } else {
            // SIM presence decides between the active and inactive look.
            setCallActive(Utility.isSimAvailable(getActivity()));
        }
    }

    /**
     * Shows Dialog w/ given text to user
     * @param title
     * @param text
     */
    private void showDialog(String title, String text) {

        // A detached fragment has no activity, so no dialog is built.
        final FragmentActivity ctx = getActivity();

        if (ctx == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(text);
        // set ok button
        builder.setPositiveButton("Okay", null);
        // Back or an outside tap also closes the dialog.
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Depending on parameter changes visual appearance if call is active or not.
     *
     * Changes button fe. code, text and NumberString
     * @param isActive
     */
    public void setCallActive(boolean isActive) {

        // Same guard as checkIfCallActive, since numbers depend on the country.
        if (!CountryManager.hasSelectedCountry())
            return;

        // getResources and getString below need the fragment attached.
        if (!isAdded())
            return;

        mCallNowBtn.setVisibility(View.VISIBLE);
        mLiveTvRulesTextView.setVisibility(View.VISIBLE);
        mCountryIcon.setVisibility(View.VISIBLE);
        if(!isFullScreen) {
            // In fullscreen the background set for the video is kept.
            mRootView.setBackgroundResource(R.color.white);
        }

        final Context ctx = getActivity();
        final CountryManager countryManager = CountryManager.getInstance(getActivity());
        final Date today = new Date();
        final FreeCallManager freeCallManager = FreeCallManager.getInstance();
        // Read once per call; the click listener keeps this value, so it changes only when
        // setCallActive runs again, which the one-second timer triggers through checkIfCallActive.
        final int numberOfFreeCallsLeft = freeCallManager.getRemainingFreeCalls(today);

        if (isActive) {
            mCallNowBtn.setBackgroundResource(R.drawable.selector_btn_call);
            // With, say, 1 free call left, a tap dials the free number and records it; otherwise
            // it dials the normal number.
            mCallNowBtn.setOnClickListener(v -> {
                Tracking.trackDidTapButton("Call");

                String phoneNr;

                //-- check if free calls left
                if(numberOfFreeCallsLeft > 0) {

                    //-- get free call number
                    phoneNr = countryManager.getFreeCallPhoneNumber();

                    //-- iterate number of calls
                    freeCallManager.trackFreeCall();

                } else {


                    //-- get normal call number
                    phoneNr = countryManager.getPhoneNumber();
                }
                // Dialing is delegated to Utility with the chosen number.
                Utility.startPhoneIntent(getActivity(), phoneNr);
            });
            mCallNowText.setTextColor(getResources().getColor(R.color.white));
            mCallNowPrice.setTextColor(getResources().getColor(R.color.white));

            // Untinted call icon for the active look.
            mCallNowIcon.setImageResource(R.drawable.anruf);

            final String text;
            final String priceText;
            if(numberOfFreeCallsLeft > 0) {
                //-- set free call UI
                text = ctx.getString(R.string.freecall_now);
                // Format string filled with the remaining count, for example 3.
                priceText = ctx.getString(R.string.livetv_freecalls_remaining, numberOfFreeCallsLeft);
            } else {
                text = ctx.getString(R.string.call_now);
                // getButtonCallText returns a string resource id for the country's price text.
                priceText = ctx.getString(countryManager.getButtonCallText());
            }

            mCallNowText.setText(text);
            mCallNowPrice.setText(priceText);

        } else {
            // Inactive look: white background, dark text, grey price.
            mCallNowBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mCallNowText.setTextColor(getResources().getColor(R.color.very_dark_blue));
            mCallNowPrice.setTextColor(getResources().getColor(R.color.grey));

            Drawable callIc = ContextCompat.getDrawable(getActivity(), R.drawable.anruf);
            // The call icon is tinted with the button colour using MULTIPLY.
            callIc.setColorFilter(getResources().getColor(R.color.button), PorterDuff.Mode.MULTIPLY);
            mCallNowIcon.setImageDrawable(callIc);

            String number;
            String priceText;
            if(numberOfFreeCallsLeft > 0) {
                //-- set free call UI
                number = countryManager.getFreeCallPhoneNumber().trim();
                priceText = ctx.getString(R.string.livetv_freecalls, numberOfFreeCallsLeft);
            } else {
                number = countryManager.getPhoneNumber().trim();
                priceText = ctx.getString(countryManager.getButtonCallText());
            }
            mCallNowText.setText(number); // set number text
            mCallNowPrice.setText(priceText);
            // A tap doesn't dial; it only explains the missing SIM if there still is none.
            mCallNowBtn.setOnClickListener(v -> {
                //--  track interaction
                Tracking.trackDidTapButton("Call");

                if (!Utility.isSimAvailable(getActivity()))
                {
                    showDialog(getString(R.string.dialog_title), getString(R.string.livetv_freecall_nosim));

                }

            });
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The display is attached only when a surface exists and the player has been built;
        // exceptions are logged.
        if (surfaceHolder.getSurface() != null && mPlayerInited) {
            try {
                player.setDisplay(surfaceHolder);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Size changes need no action; the player renders to the same holder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    /**
     * Nothing is detached here; releaseMediaPlayer handles teardown in onStop.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Binds the controller to this fragment's MediaPlayerControl methods and anchors it to the
        // video container.
        controller.setMediaPlayer(this);
        controller.setAnchorView((FrameLayout) mRootView.findViewById(R.id.videoSurfaceContainer));
        controller.setButtonStop();
        // Playback begins only here, after the asynchronous prepare.
        player.start();
        mProgress.setVisibility(View.INVISIBLE);
        // Resource 0 clears the cover background so the video shows.
        videoSurface.setBackgroundResource(0);
        // Clearing this lets a later start prepare again.
        isPreparing = false;
    }

    @Override
    public void start() {
        // Controller play maps to a full stream start, with the internet and flag checks.
        startLiveStream();
    }

    @Override
    public void pause() {
        // Pausing a live stream stops and resets the player, so the next play prepares again from
        // the live edge.
        stopLiveStream();
    }

    @Override
    public boolean isPlaying() {
        // Reads the player's state directly; the controller uses it to pick its button.
        return player.isPlaying();
    }

    @Override
    public boolean canPause() {
        // Always true, so the controller offers a pause button, which stops the stream.
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // Reports the flag kept by the tablet toggle and by orientation changes.
        return isFullScreen;
    }

    @Override
    public void toggleFullScreen() {

        // Tablets change the layout in place; phones only request an orientation, and
        // onConfigurationChanged sets isFullScreen when the rotation arrives.
        if (getResources().getBoolean(R.bool.is_tablet)){
            toggleTabletFullscreen(!isFullScreen);
        } else {
            togglePhoneFullscreen(!isFullScreen);
        }

    }

    public void toggleTabletFullscreen(boolean fullscreen) {

        // GONE removes the hidden views from layout, so the video can take their space.
        final int viewvis = (fullscreen ? View.GONE : View.VISIBLE);

        // The activity's content root, so views outside this fragment can be found too.
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        ArrayList<View> viewsToHide = new ArrayList<>();
        // Activity-level container, toolbar and this fragment's call and info areas are hidden or
        // shown together.
        viewsToHide.add(root.findViewById(R.id.container));
        viewsToHide.add(root.findViewById(R.id.toolbar));
        viewsToHide.add(root.findViewById(R.id.livetv_call_now_container));
        viewsToHide.add(root.findViewById(R.id.livetv_programinfo_container));

        for (View v : viewsToHide) {
            v.setVisibility(viewvis);
        }

        // The fragment's main area, whose background turns black in fullscreen.
        View livetvmain = root.findViewById(R.id.static_tv_fragment);
        RelativeLayout aspectFit = (RelativeLayout) root.findViewById(R.id.livetv_aspectfit);

        if (fullscreen) {
            // Immersive sticky hides the status and navigation bars; a swipe shows them only
            // briefly.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) aspectFit.getLayoutParams();

            // Moves the video box from the top centre to the middle of its parent.
            lparams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lparams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lparams.addRule(RelativeLayout.CENTER_IN_PARENT);

            livetvmain.setBackgroundResource(R.color.black);
            aspectFit.setLayoutParams(lparams);
        } else {
            // Shows the system bars by removing all the flags
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    0);

            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) aspectFit.getLayoutParams();
            // Restores the top-centred position used outside fullscreen.
            lparams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            livetvmain.setBackgroundResource(R.color.white);
            aspectFit.setLayoutParams(lparams);
        }

        // Flips the flag; toggleFullScreen passes !isFullScreen, so it matches the argument.
        isFullScreen = !isFullScreen;

        // Re-applies call state now that the flag has changed, so the background is not reset
        // while in fullscreen.
        checkIfCallActive();

    }

    public void togglePhoneFullscreen(boolean fullscreen) {

        if(fullscreen) {
            // Forcing landscape leads to onConfigurationChanged, which hides the other views.
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }



    public void setVisibilityProgramInfoAndCallBtn(int visibility){
        // GONE in landscape, VISIBLE in portrait, set by onConfigurationChanged.
        mProgramItemContainer.setVisibility(visibility);
        mCallNowContainer.setVisibility(visibility);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Before onCreateView there is no layout to adjust.
        if (mRootView != null) {
            LinearLayout videoRoot = (LinearLayout) mRootView.findViewById(R.id.live_tv_video_root);
            if (videoRoot != null) {

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
                if(requireActivity() instanceof BaseNavigationDrawerActivity) {
                    BaseNavigationDrawerActivity navDrawerActivity = (BaseNavigationDrawerActivity) requireActivity();
                    // Landscape means fullscreen: black background, video centred vertically, info
                    // and call areas and system bars hidden.
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mRootView.setBackgroundResource(R.color.black);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        videoRoot.setLayoutParams(layoutParams);
                        isFullScreen = true;
                        if (controller != null) {
                            controller.updateFullScreen();
                        }
                        setVisibilityProgramInfoAndCallBtn(View.GONE);
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                        // The toolbar is fetched in setUpBar, which runs after the activity is
                        // created.
                        bar.setVisibility(View.GONE);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
                        mRootView.setBackgroundResource(R.color.white);
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        videoRoot.setLayoutParams(layoutParams);
                        isFullScreen = false;
                        if (controller != null) {
                            controller.updateFullScreen();
                        }
                        setVisibilityProgramInfoAndCallBtn(View.VISIBLE);
                        // Shows the system bars by removing all the flags
                        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                                0);

                        // The toolbar comes back with the search bar kept hidden.
                        bar.setVisibility(View.VISIBLE);
                        navDrawerActivity.setSearchbarVisible(false);
                    }
                }
            }
        }
        // Runs after isFullScreen is updated, so setCallActive sees the new value and leaves the
        // landscape black background alone.
        checkIfCallActive();

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The player is rebuilt from scratch on the surface that already exists, but it is not
        // prepared again until the next startLiveStream(). By MediaPlayer rules, returning false
        // means the error was not handled, so an OnCompletionListener would be called; none is
        // set here.
        releaseMediaPlayer();
        initMediaPlayer();
        // Set before the next call so surfaceCreated attaches the new player to the existing
        // surface.
        mPlayerInited = true;
        // The surface already exists, so its callback won't fire again; the display is attached by
        // calling the callback directly.
        surfaceCreated(videoSurface.getHolder());
        isPreparing = false;
        // Any spinner from a failed prepare is hidden.
        mProgress.setVisibility(View.INVISIBLE);
        return false;
    }
}
