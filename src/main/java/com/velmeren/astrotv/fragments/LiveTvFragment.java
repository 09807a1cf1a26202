/*
 * Shows the live stream screen. It holds a YouTube player whose video id comes from the injected
 * view model, the program now on air, and a call button whose look and number depend on the chosen
 * country, the SIM and the free calls left. onResume registers for EventBus events, fills the
 * program and call state, starts the view model's refresh task, observes its two LiveData streams
 * and asks for the video id. onPause reverses each of those steps, so the two methods must stay
 * paired. The first successful id builds the player and wires its full-screen callbacks, which
 * rotate the activity and hide nearby views through FullScreenHelper.
 */
package com.velmeren.astrotv.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState;
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState;
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.dialog.ChooseCountryDialogFragment;
import com.velmeren.astrotv.fragments.more.MoreWebViewFragment;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.manager.CountryManager;
import com.velmeren.astrotv.manager.FreeCallManager;
import com.velmeren.astrotv.manager.TvGuideManager;
import com.velmeren.astrotv.presenters.LiveTvViewModel;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.tasks.events.CountryChangedEvent;
import com.velmeren.astrotv.tasks.events.UpdateTvGuideEvent;
import com.velmeren.astrotv.util.DateUtil;
import com.velmeren.astrotv.util.Extensions;
import com.velmeren.astrotv.util.Tracking;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import dagger.hilt.android.AndroidEntryPoint;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

/**
 * Hilt injects viewModel through the Hilt_LiveTvFragment superclass, so viewModel can be used only
 * once the fragment is attached. The SurfaceHolder.Callback methods are left empty.
 */
@AndroidEntryPoint(BaseFragment.class)
public class LiveTvFragment extends Hilt_LiveTvFragment implements SurfaceHolder.Callback {

	public static final String TAG = LiveTvFragment.class.getSimpleName();
	private Toolbar bar;
	private View mRootView;

	private ImageView mCountryIcon;
	private LinearLayout mCallNowBtn;
	/**
	 * Created only on non-TV devices and only when there is no saved state. While it is null,
	 * checkCountrySettings returns at once, so neither the country prompt nor the country icon
	 * update runs.
	 */
	private ChooseCountryDialogFragment mCountryDialog;
	private TextView mProgramTitle;
	private TextView mProgramAirtime;
	private TextView mProgramDescription;
	private TextView mCallNowPrice;
	private TextView mCallNowText;
	private ImageView mCallNowIcon;
	private TextView mLiveTvRulesTextView;
	private RelativeLayout mProgramItemContainer;
	private View mCallNowContainer;
	public ProgressBar mProgress;
	/**
	 * Read from R.bool.is_tablet. It picks the set of views hidden in full screen and decides
	 * whether leaving full screen forces portrait.
	 */
	private boolean mDeviceIsTablet;

	/**
	 * On-air item read from ProgramModel. It is null until the guide has data, and
	 * checkIfCallActive treats null the same as a LIVE item.
	 */
	private ProgramGuideItem currentProgramItem;
	private final CompositeDisposable disposables = new CompositeDisposable();

	private ImageView mNoSignalView;

	private YouTubePlayerFragment mYoutubeFragment;
	/**
	 * While true, setCallActive and checkIfCallActive leave the root view's background unchanged.
	 */
	boolean isFullScreen = false;

	private FrameLayout mVideoSurfaceContainer;


	private FullScreenHelper fullScreenHelper;

	@Inject
	LiveTvViewModel viewModel;
	/**
	 * Taken from the activity's view hierarchy on the first successful id. setupYoutube compares
	 * it by reference to decide whether setup already ran.
	 */
	private YouTubePlayerView youTubePlayerView;
	/**
	 * Assigned only in the player's onReady callback, so it stays null until the player is ready.
	 */
	private PlayerUiController playerUiController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setScreenName(getString(R.string.live_tv_screen_name));

		if (savedInstanceState != null) {
			Log.e(TAG, "RESUMED STATE");
		} else {
			Log.e(TAG, "NEW STATE");
		}
		mDeviceIsTablet = getResources().getBoolean(R.bool.is_tablet);
		// Any exception while inflating or binding views is printed and the activity's back action
		// runs. The method then returns mRootView, which may be null or only partly bound.
		try {
			mRootView = inflater.inflate(R.layout.fragment_livetv, container, false);
			mVideoSurfaceContainer = (FrameLayout) mRootView.findViewById(R.id.videoSurfaceContainer);
			mCountryIcon = (ImageView) mRootView.findViewById(R.id.livetv_call_country_ic);
			mCallNowBtn = (LinearLayout) mRootView.findViewById(R.id.livetv_call_now_btn);
			mLiveTvRulesTextView = (TextView) mRootView.findViewById(R.id.live_tv_rules);
			mProgramTitle = (TextView) mRootView.findViewById(R.id.livetv_programinfo_title);
			mProgramAirtime = (TextView) mRootView.findViewById(R.id.livetv_programinfo_airtime);
			mProgramDescription = (TextView) mRootView.findViewById(R.id.livetv_programinfo_shortText);
			mCallNowPrice = (TextView) mRootView.findViewById(R.id.call_now_price_text);
			mCallNowText = (TextView) mRootView.findViewById(R.id.call_now_text);
			mCallNowIcon = (ImageView) mRootView.findViewById(R.id.live_tv_call_ic);
			mProgramItemContainer = (RelativeLayout) mRootView.findViewById(R.id.livetv_programinfo_container);
			mCallNowContainer = mRootView.findViewById(R.id.livetv_call_now_container);
			mProgress = (ProgressBar) mRootView.findViewById(R.id.livetv_progress);
			fullScreenHelper = new FullScreenHelper(getActivity());
			mNoSignalView = (ImageView) mRootView.findViewById(R.id.nosignal_placeholder);


			mLiveTvRulesTextView.setOnClickListener(v -> {
				Tracking.trackDidTapButton("Participation Rules");
				BaseFragment fragment = MoreWebViewFragment.newInstance(getString(R.string.participationRulesResource), "Mitmachregeln");
				fragment.setScreenName("Participation Rules");
				if (requireActivity() instanceof BaseNavigationDrawerActivity) {
					((BaseNavigationDrawerActivity) requireActivity()).replaceFragmentAndAddToBackStack(fragment);
				}
			});

			if (!Utility.isTvDevice(getActivity())) {
				if (savedInstanceState == null) {
					mCountryDialog = new ChooseCountryDialogFragment();
				}
			}

			// This call returns early when no country is selected or the fragment is not added.
			// onResume sets the real state again through checkIfCallActive.
			setCallActive(true);
			// The Html string colors part of the sentence so it reads as a link to the rules page
			// opened by the click listener above.
			mLiveTvRulesTextView.setText(Html.fromHtml("Sie können die <font color='#9D0043'>Mitmachregeln</font> hier lesen."));

		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}
		return mRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpBar();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registration here is matched by unregister in onPause. EventBus rejects a second
		// registration of the same subscriber, so the two must stay balanced.
		EventBus.getDefault().register(this);
		setUpData();
		checkCountrySettings();
		checkIfCallActive();
		updateInfo();
		// The refresh task and the id fetch both report through LiveData that subscribeToLiveData
		// observes with the view's lifecycle owner.
		viewModel.startRefreshDataTask();
     	subscribeToLiveData();
		viewModel.fetchYoutubeId();

	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
		viewModel.stopRefreshDataTask();
		// Each onResume adds new observers. Without this removal, every resume would stack another
		// observer and run updateInfo and setupYoutube several times per change.
		unsubscribeToLiveData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRootView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        disposables.clear();
	}



	public static LiveTvFragment newInstance() {
		return new LiveTvFragment();
	}

	/**
	 * Returns true only when the player existed and was full screen and has now left it. This lets
	 * a caller know whether the call consumed the action.
	 */
	public boolean exitFullScreen() {
		if (youTubePlayerView != null && youTubePlayerView.isFullScreen()) {
			youTubePlayerView.exitFullScreen();
			return true;
		}
		return false;
	}


	private void subscribeToLiveData() {
		// The progress bar is visible only while the state is LoadingState. An ErrorState goes to
		// the crash-report-and-logout helper. A SuccessState's data is cast to String and used as
		// the video id.
		viewModel.getFetchYoutubeIdLiveData().observe(getViewLifecycleOwner(), states -> {
            Extensions.visible(mProgress, () -> states instanceof LoadingState);
            if (states instanceof ErrorState) {
                Extensions.toCrashlyticsAndLogout(((ErrorState) states).getThrowable());
            } else if (states instanceof SuccessState) {
                setupYoutube((String) ((SuccessState) states).getData());
            }
        });
		// Each refresh emission calls updateInfo; the emitted value itself is ignored.
		viewModel.getRefreshDataLiveData().observe(getViewLifecycleOwner(), states -> updateInfo());
	}

	private void updateInfo() {
		// Refresh emissions and events can arrive while the fragment is detached, when resources
		// and views are not usable.
		if (!isAdded()) {
			return;
		}
		Log.d(TAG, "Check for changes");
		setUpData();
		checkIfCallActive();
	}

	private void unsubscribeToLiveData() {
		viewModel.getFetchYoutubeIdLiveData().removeObservers(getViewLifecycleOwner());
		viewModel.getRefreshDataLiveData().removeObservers(getViewLifecycleOwner());
	}


	private void setupYoutube(String videoId) {

		if (getActivity() == null) {
			return;
		}

		// Remote config switch that replaces the stream with the "no signal" banner
		if (FirebaseRemoteConfigUtil.getLong(Constants.PARSE_CONF_ANDROID_NO_SIGNAL_ENABLED) == 1) {
			showPlaceholder(true);
			return;
		} else {
			showPlaceholder(false);
		}


		// The player is looked up in the activity's view hierarchy, not in mRootView. A view set up
		// before keeps its listeners, so a later fetch of the id adds none.
		if (youTubePlayerView == getActivity().findViewById(R.id.youtube_player_view)) {
			return;
		}
		// Adding the view as a lifecycle observer lets the player follow the fragment's lifecycle.
		youTubePlayerView = getActivity().findViewById(R.id.youtube_player_view);
		getLifecycle().addObserver(youTubePlayerView);

		youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

			@Override
			public void onReady(@NonNull YouTubePlayer youTubePlayer) {
				super.onReady(youTubePlayer);
				// The player's UI controller is built from the view and the ready player.
				DefaultPlayerUiController defaultUiController = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
				youTubePlayerView.setCustomPlayerUi(defaultUiController.getRootView());
				playerUiController = defaultUiController;
				// Only the fullscreen button stays visible; title, time, seek bar, duration,
				// buffering and menu are hidden.
				playerUiController.showVideoTitle(false);
				playerUiController.showCurrentTime(false);
				playerUiController.showMenuButton(false);
				playerUiController.showFullscreenButton(true);
				playerUiController.showSeekBar(false);
				playerUiController.showYouTubeButton(false);
				playerUiController.showMenuButton(false);
				playerUiController.showBufferingProgress(false);
				playerUiController.showDuration(false);
				// videoId is the one captured when this listener was added. Later ids never reach
				// it, because setupYoutube returns early once the view is set.
				startYoutubeByVideoId(youTubePlayer, videoId);
			}

			@Override
			public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
				super.onError(youTubePlayer, error);
				// On a player error the spinner is hidden and the no-signal banner replaces the
				// video.
				mProgress.setVisibility(View.GONE);
				showPlaceholder(true);
			}

		});

		addFullScreenListenerToPlayer();
	}

	private void startYoutubeByVideoId(YouTubePlayer youTubePlayer, String videoId) {
		// The start time of 0 seconds begins at the stream's start. The library helper loads the
		// video when the lifecycle is resumed and only cues it otherwise.
		YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), videoId, 0);
	}

	/**
	 * Phones hide three views and tablets hide five. The activity views are looked up by id on
	 * each call, so they reflect the current hierarchy.
	 */
	private View[] getViewsToHideInFullScreenMode() {
		if (mDeviceIsTablet) {
			return new View[] {
					mCallNowContainer,
					mProgramItemContainer,
					getActivity().findViewById(R.id.toolbar),
					getActivity().findViewById(R.id.container),
					getActivity().findViewById(R.id.livetv_call_now_container) };
		} else {
			return new View[] {
					mCallNowContainer,
					mProgramItemContainer,
					getActivity().findViewById(R.id.toolbar), };
		}
	}

	private void addFullScreenListenerToPlayer() {
		// Bridges the player's own full-screen toggle to the activity-level changes below.
		youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
			@Override
			public void onYouTubePlayerEnterFullScreen() {
				enterFullScreen();
			}

			@Override
			public void onYouTubePlayerExitFullScreen() {
				exitFullScfreen();
			}
		});
	}

	private void exitFullScfreen() {
		if (getActivity() == null) {
			return;
		}
		// Only phones are forced back to portrait on exit; tablets keep the orientation that was
		// last requested.
		if (!mDeviceIsTablet) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		isFullScreen = false;

		fullScreenHelper.exitFullScreen(mDeviceIsTablet, getViewsToHideInFullScreenMode());
	}

	private void enterFullScreen() {

		if (getActivity() == null) {
			return;
		}
		// Landscape is requested on both phones and tablets before the views are hidden.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		isFullScreen = true;

		fullScreenHelper.enterFullScreen(mDeviceIsTablet, getViewsToHideInFullScreenMode());
	}

	private void removeCustomActionsFromPlayer() {
		playerUiController.showCustomAction1(false);
		playerUiController.showCustomAction2(false);
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * The banner and the video container are always switched together, so exactly one of them is
	 * visible.
	 */
	private void showPlaceholder(boolean show) {
		if (show) {
			mNoSignalView.setVisibility(View.VISIBLE);
			mVideoSurfaceContainer.setVisibility(View.GONE);
		} else {
			mNoSignalView.setVisibility(View.GONE);
			mVideoSurfaceContainer.setVisibility(View.VISIBLE);
		}
	}


	private void setUpData() {
		// The info rows are hidden first. If no item is on air, TvGuideManager is asked to load
		// today's guide. When an UpdateTvGuideEvent is posted, the handler below reads the item
		// again.
		setProgramInfoContainerVisible(false);
		currentProgramItem = ProgramModel.getInstance().getAirItem();
		if (currentProgramItem == null) {
			TvGuideManager.getInstance().updateDay(new Date());
		} else {
			setTvProgramItem(currentProgramItem);
		}
	}


	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so views can be touched
	 * here directly.
	 */
	public void onEventMainThread(UpdateTvGuideEvent event) {
		currentProgramItem = ProgramModel.getInstance().getAirItem();
		setTvProgramItem(currentProgramItem);
		checkIfCallActive();
	}

	public void onEventMainThread(CountryChangedEvent event) {
		checkCountrySettings();
	}

	public void setTvProgramItem(ProgramGuideItem item) {

		// With an item and bound views, the title, time slot and description are filled. With no
		// item, the title shows the not-available text and the other rows are hidden.
		if (item != null && mProgramTitle != null && mProgramAirtime != null && mProgramDescription != null) {
			setProgramInfoContainerVisible(true);

			mProgramTitle.setText(item.getTitle());
			mProgramAirtime.setText(DateUtil.getTimeslotFromDates(item.getTimeSlotBegin(), item.getTimeSlotEnd()));
			mProgramDescription.setText(item.getDescriptionText());
			setProgramInfoContainerVisible(true);
		} else if (mProgramTitle != null) {
			mProgramTitle.setText(R.string.tvguide_data_not_available);
			setProgramInfoContainerVisible(false);
		}

	}

	public void setProgramInfoContainerVisible(boolean visible) {

		// INVISIBLE keeps the rows' layout space, so the container does not change size. The loop
		// starts at index 1, so child 0 is never changed.
		int newVis = visible ? View.VISIBLE : View.INVISIBLE;

		for (int i = 1; i < mProgramItemContainer.getChildCount(); i++) {
			mProgramItemContainer.getChildAt(i).setVisibility(newVis);
		}

		if (mProgramItemContainer != null) {
			for (int i = 1; i < mProgramItemContainer.getChildCount(); i++) {
				mProgramItemContainer.getChildAt(i).setVisibility(newVis);
			}
		}
	}

	public void setUpBar() {
		if (requireActivity() instanceof BaseNavigationDrawerActivity) {
			bar = ((BaseNavigationDrawerActivity) requireActivity()).getToolbar();
			// The toolbar is set up only in portrait or on tablets. In phone landscape it is left
			// as it was, for example hidden by full screen.
			if (requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
								|| getResources().getBoolean(R.bool.is_tablet)) {
                bar.setVisibility(View.VISIBLE);
                ((BaseNavigationDrawerActivity) requireActivity()).setupNavDrawer();
                ((BaseNavigationDrawerActivity) requireActivity()).showToolbarTitle(false);
                bar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
                ((BaseNavigationDrawerActivity) requireActivity()).setSearchbarVisible(false);
            }
		}
	}

	private void checkCountrySettings() {
		if (mCountryDialog == null) {
			return;
		}
		// If a country is chosen or the dialog is already showing, only the icon is updated.
		// Otherwise the dialog opens, and its dismissal checks the call state again.
		if (CountryManager.hasSelectedCountry() || mCountryDialog.isAdded()) {
			setCountryImage(CountryManager.getInstance(getActivity()).getCountryImageIdSmall());
		} else {
			mCountryDialog.setOnDismissListener(dialog -> checkIfCallActive());
			mCountryDialog.show();
		}
	}

	public void setCountryImage(int drawable) {
		// A resource id of 0 means there is no image, so the current icon is kept.
		if (drawable != 0 && mCountryIcon != null) {
			mCountryIcon.setImageResource(drawable);
		}
	}

	private void checkIfCallActive() {
		// Without a selected country, the call widgets keep whatever state they had.
		if (!CountryManager.hasSelectedCountry()) {
			return;
		}

		// An item whose type is not "LIVE" hides the call button, rules text and flag and switches
		// to the brown background. A LIVE item or a null item makes the button active only when a
		// SIM is available.
		if (currentProgramItem != null && !currentProgramItem.getType().equals("LIVE")) {
			mLiveTvRulesTextView.setVisibility(View.INVISIBLE);
			mCallNowBtn.setVisibility(View.INVISIBLE);
			mCountryIcon.setVisibility(View.INVISIBLE);
			if (!isFullScreen) {
				mRootView.setBackgroundResource(R.color.brown_shade3);
			}
		} else {
			setCallActive(Utility.isSimAvailable(getActivity()));
		}
	}

	private void showDialog(String title, String message) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setPositiveButton(getString(R.string.okay), null);

		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Shows the call button, rules text and flag. Active mode makes the button tappable and shows
	 * a call label. Inactive mode shows the number as plain text with muted colors and a tinted
	 * icon. For example, with 2 free calls left, active mode shows the free-call label with 2, and
	 * inactive mode shows the free number with 2.
	 */
	public void setCallActive(boolean isCallActive) {

		if (!CountryManager.hasSelectedCountry()) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		mCallNowBtn.setVisibility(View.VISIBLE);
		mLiveTvRulesTextView.setVisibility(View.VISIBLE);
		mCountryIcon.setVisibility(View.VISIBLE);
		if (!isFullScreen) {
			mRootView.setBackgroundResource(R.color.white);
		}

		Context context = getActivity();
		CountryManager country = CountryManager.getInstance(context);
		Date today = new Date();
		FreeCallManager freeCallManager = FreeCallManager.getInstance();
		// The count is read once here and captured by the click listener below. Taps use this
		// value until setCallActive runs again.
		int freeCallsRemaining = freeCallManager.getRemainingFreeCalls(today);

		String mainText;
		String freeCallPrice;
		if (isCallActive) {
			mCallNowBtn.setBackgroundResource(R.drawable.selector_btn_call);
			mCallNowBtn.setOnClickListener(v -> {
				Tracking.trackDidTapButton("Call");

				// The SIM is checked again at tap time, because it may have changed since the
				// button was drawn.
				if (!Utility.isSimAvailable(getActivity())) {
					showDialog(getString(R.string.dialog_title), getString(R.string.livetv_freecall_nosim));
				} else if (viewModel.isAvailableToCall(getResources().getConfiguration().locale.getCountry())) {
					String countryNumber;
					// While free calls remain, the free number is dialed and the use is recorded.
					// Otherwise the country's regular number is used.
					if (freeCallsRemaining > 0) {
						countryNumber = country.getFreeCallPhoneNumber();
						freeCallManager.trackFreeCall();
					} else {
						countryNumber = country.getPhoneNumber();
					}
					Utility.startPhoneIntent(getActivity(), countryNumber);
				} else {
					showDialog(getString(R.string.dialog_title), getString(R.string.livetv_freecall_wrong_country));
				}
			});
			mCallNowText.setTextColor(getResources().getColor(R.color.white));
			mCallNowPrice.setTextColor(getResources().getColor(R.color.white));
			mCallNowIcon.setImageResource(R.drawable.anruf);
			if (freeCallsRemaining > 0) {
				mainText = context.getString(R.string.freecall_now);
				freeCallPrice = context.getString(R.string.livetv_freecalls_remaining, freeCallsRemaining);
			} else {
				mainText = context.getString(R.string.call_now);
				freeCallPrice = context.getString(country.getButtonCallText());
			}

		} else {
			mCallNowBtn.setBackgroundColor(getResources().getColor(R.color.white));
			mCallNowText.setTextColor(getResources().getColor(R.color.very_dark_blue));
			mCallNowPrice.setTextColor(getResources().getColor(R.color.grey));
			// mutate gives this drawable its own state, so the color filter does not tint other
			// users of the same resource.
			Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.anruf).mutate();
			icon.setColorFilter(getResources().getColor(R.color.button), PorterDuff.Mode.MULTIPLY);
			mCallNowIcon.setImageDrawable(icon);

			if (freeCallsRemaining > 0) {
				mainText = country.getFreeCallPhoneNumber().trim();
				freeCallPrice = context.getString(R.string.livetv_freecalls, freeCallsRemaining);
			} else {
				mainText = country.getPhoneNumber().trim();
				freeCallPrice = context.getString(country.getButtonCallText());
			}
		}
		mCallNowText.setText(mainText);
		mCallNowPrice.setText(freeCallPrice);
	}

	private boolean simCardInstalled() {
		TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (telMgr == null) {
			return false;
		}
		int simState = telMgr.getSimState();
		// PIN-required and PUK-required both count as installed, since a locked card is still
		// present. Every other SIM state gives false.
		return simState == TelephonyManager.SIM_STATE_PIN_REQUIRED
				|| simState == TelephonyManager.SIM_STATE_PUK_REQUIRED
				|| simState == TelephonyManager.SIM_STATE_READY;
	}

}
