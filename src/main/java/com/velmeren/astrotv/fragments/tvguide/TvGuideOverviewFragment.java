/*
 * Shows a week of TV programs as a row of day tabs above a list, filled from the days held by the
 * shared program model. Each resume relabels the tabs and asks the injected view model to update.
 * Its loading, success and error states drive the progress bar, and a success reselects the
 * remembered tab. Tab taps, pull-to-refresh and bus events all end in showDate, which swaps the
 * tab styling and refills the adapter with the day at the same index as the tab. The fragment
 * listens on the event bus only between resume and pause.
 */
package com.velmeren.astrotv.fragments.tvguide;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.adapter.TvGuideAdapter;
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState;
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState;
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.manager.TvGuideManager;
import com.velmeren.astrotv.presenters.TvProgramViewModel;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.tasks.events.BaseEvent;
import com.velmeren.astrotv.tasks.events.UpdateTvGuideEvent;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;

import dagger.hilt.android.AndroidEntryPoint;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@AndroidEntryPoint(BaseFragment.class)
public class TvGuideOverviewFragment extends Hilt_TvGuideOverviewFragment {
	public static final String TAG = "TvGuideOverviewFragment";

	/**
	 * Injected by Hilt; its update LiveData is observed in subscribeToLiveData with the view
	 * lifecycle owner, so that must run after the view exists.
	 */
	@Inject
    TvProgramViewModel viewModel;

	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Tab views in layout order; a tab's index here is also the index of its day in
	 * weeklyProgramList.
	 */
	private ArrayList<TextView> mDateTexts;
	private ProgressBar mProgressBar;
	private TvGuideAdapter mTvGuideAdapter;
	private SwipeRefreshLayout mSwipeContainer;
	/**
	 * Null until the first successful update or update event; later successes keep the list they
	 * find, while an UpdateTvGuideEvent replaces it.
	 */
	private List<ProgramGuideDay> weeklyProgramList;
	/**
	 * Index of the highlighted tab, starting at today's tab; refreshes and successful updates
	 * reselect this index rather than resetting it.
	 */
	private int mLastSelectedDateItem = 0;

	public TvGuideOverviewFragment() {
		super();
		setScreenName("Program Guide");
	}

	public static TvGuideOverviewFragment newInstance() {
		return new TvGuideOverviewFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tvguide_overview,
				container, false);
		LinearLayout mDateTab
				= view.findViewById(R.id.program_day_list);
		mSwipeContainer = view.findViewById(R.id.program_swipe_refresh_wrapper);
		mProgressBar = view.findViewById(R.id.tv_guide_progress);
		mTvGuideAdapter = new TvGuideAdapter(getActivity(), R.layout.item_tvguide_list);
		ListView mListView = view.findViewById(R.id.program_preview_list);
		mListView.setAdapter(mTvGuideAdapter);
		// With a connection, a pull first asks the manager to reload the selected day if the list
		// is loaded and holds that index, then reruns the normal update; offline, the spinner is
		// stopped here because no showDate will run to stop it.
		mSwipeContainer.setOnRefreshListener(() -> {
			if (Utility.hasSomeInternetConnection(getActivity())) {
				if (TvGuideManager.getInstance() != null
						&& weeklyProgramList != null
						&& weeklyProgramList.size() > mLastSelectedDateItem) {
					TvGuideManager.getInstance()
							.updateDay(weeklyProgramList.get(mLastSelectedDateItem).getDate());
				}
				setUpData();
			} else {
				Utility.showNoInternetDialog(getActivity());
				mSwipeContainer.setRefreshing(false);
			}
		});
		mDateTexts = new ArrayList<>();
		// Every child of the day row must be a TextView, since each is cast without a check.
		for (int i = 0; i < mDateTab.getChildCount(); ++i) {
			TextView mChildText = (TextView) mDateTab.getChildAt(i);
			// the tab's position is kept as its tag
			mChildText.setTag(i);
			mDateTexts.add(mChildText);
			mChildText.setOnClickListener(view1 -> {
				int pos = (int) view1.getTag();
				// A tap on the third tab, with tag 2, is tracked as "Today + 2".
				Tracking.trackDidTapButton("Today + " + pos);
				selectDate(pos);
			});
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Observing here ties the observer to the view's lifecycle, so it is dropped when the view
		// is destroyed.
		subscribeToLiveData();
		setUpBar();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		disposables.clear();
	}

	@SuppressWarnings("ConstantConditions")
	public void setUpBar() {
		// Only a BaseNavigationDrawerActivity host gets its toolbar set up; any other host is left
		// untouched.
		if (isAdded() && requireActivity() instanceof BaseNavigationDrawerActivity) {
			BaseNavigationDrawerActivity mParentActivity = (BaseNavigationDrawerActivity) requireActivity();
			mParentActivity.getToolbar().setNavigationIcon(R.drawable.ic_menu_white_24dp);
			mParentActivity.setupNavDrawer();
			mParentActivity.setToolbarTitle(mParentActivity.getString(R.string.programm));
			mParentActivity.showToolbarTitle(true);
			SearchView mSearchView = mParentActivity.getSearchView();
			mParentActivity.setSearchbarVisible(true);
			// Checked again because the click comes later, when the fragment may have been
			// detached.
			mSearchView.setOnSearchClickListener(view -> {
				if (isAdded() && requireActivity() instanceof BaseNavigationDrawerActivity) {
					((BaseNavigationDrawerActivity) requireActivity()).replaceFragmentAndAddToBackStack(new TvGuideSearchFragment());
				}
			});
			mSearchView.setOnCloseListener(() -> {
				if (isAdded()) {
					requireActivity().onBackPressed();
				}
				// Returning false lets the SearchView run its own close handling after the back
				// press.
				return false;
			});
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration comes before setUpData so that an UpdateTvGuideEvent posted while that
		// update runs can be delivered.
		EventBus.getDefault()
		        .register(this);
		setUpData();
	}
	
	@Override
	public void onPause() {
		// Unregistering on pause keeps bus events from reaching the fragment while it is not in
		// front.
		EventBus.getDefault()
		        .unregister(this);
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	private void subscribeToLiveData() {
		viewModel.getUpdateTvProgramLiveData().observe(getViewLifecycleOwner(), states -> {
			// Only the loading state shows the bar; both success and error hide it.
			if (states instanceof LoadingState) {
				mProgressBar.setVisibility(View.VISIBLE);
			} else if (states instanceof SuccessState) {
				// The week is read only on the first success; later successes reuse it, so only
				// onEventMainThread brings in a newer list.
				if (weeklyProgramList == null) {
					weeklyProgramList =
							ProgramModel.getInstance().getAllDays();
				}
				if (!Utility.hasSomeInternetConnection(getActivity())) {
					Utility.showNoInternetDialog(getActivity());
				}
				// Reselecting the remembered tab redraws its list, and through selectDate also
				// tracks the day and adds rate points on every successful update.
				selectDate(mLastSelectedDateItem);
				mProgressBar.setVisibility(View.GONE);
			} else if (states instanceof ErrorState) {
				mProgressBar.setVisibility(View.GONE);
				ErrorState errorState = (ErrorState) states;
				logExceptionToCrashlytics(errorState.getThrowable());
			}
		});
	}
	
	/**
	 * Refreshes the day tabs and requests an update of the program list.
	 */
	private void setUpData() {
		setUpDayTabs();
		mProgressBar.setVisibility(View.VISIBLE);
		viewModel.updateTvProgram();
	}
	
	private void setUpDayTabs() {
		Date currentTime = new Date();
		// Tabs start at the current day in the application time zone and step one calendar day
		// each: the first shows today's short weekday name over its day and month, the second
		// tomorrow's.
		final Calendar c = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
		c.setTime(currentTime);
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM");
		dayFormat.setTimeZone(Constants.APPLICATION_TIME_ZONE);
		for (int i = 0; i < mDateTexts.size(); i++) {
			mDateTexts.get(i)
			          .setText(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
					          Locale.getDefault()) + "\n" + dayFormat.format(c.getTime()));
			c.add(Calendar.DATE, 1);
		}
	}
	
	public void selectDate(int pos) {
		// A position past the loaded days, or any tap before the list is loaded, is ignored and
		// the selection stays as it was.
		if ((weeklyProgramList != null) && weeklyProgramList.size() > pos) { //List for current user data is loaded.
			Tracking.trackDidSelectProgramGuideDay(weeklyProgramList.get(pos));
			showDate(pos);
			RateAppManager.getInstance()
			              .addPoints(5);
		}
	}

	/**
	 * Styles the tab at pos as selected and lists its day; pos must be below the size of the
	 * week list.
	 */
	private void showDate(int pos) {
		// The old index is read before it is overwritten, so reselecting the current tab styles
		// the same view first as unselected, then as selected.
		TextView lastSelectedView = mDateTexts.get(mLastSelectedDateItem);
		TextView newSelectedView = mDateTexts.get(pos);
		lastSelectedView.setBackgroundResource(android.R.color.transparent);
		newSelectedView.setBackgroundResource(R.drawable.bg_selected_program_date);
		lastSelectedView.setTextAppearance(getActivity(), R.style.TextView_ProgramDates_NotSelected);
		newSelectedView.setTextAppearance(getActivity(), R.style.TextView_ProgramDates_Selected);
		SpannableStringBuilder mLastTabString = new SpannableStringBuilder(lastSelectedView.getText());
		SpannableStringBuilder mNewTabString = new SpannableStringBuilder(newSelectedView.getText());
		// The label text is set back unchanged, as a spannable buffer, after the appearance
		// change.
		lastSelectedView.setText(mLastTabString, TextView.BufferType.SPANNABLE);
		newSelectedView.setText(mNewTabString, TextView.BufferType.SPANNABLE);
		mLastSelectedDateItem = pos;
		// Emptied before the day's items are added, so the list holds only the chosen day.
		mTvGuideAdapter.clear();
		mTvGuideAdapter.addAll(weeklyProgramList.get(pos)
		                                        .getItems());
		// Ends a pull-to-refresh spinner once the reloaded day is shown.
		mSwipeContainer.setRefreshing(false);
	}
	
	public void onEvent(BaseEvent event) {
		
	}

	/**
	 * A day fetched after the week list was read: the list is read again and the selected tab
	 * shown anew, which is no pick of the user's.
	 */
	public void onEventMainThread(UpdateTvGuideEvent event) {
		weeklyProgramList = ProgramModel.getInstance().getAllDays();
		// Keeps showDate's index precondition in case the reread list is shorter than the
		// remembered tab index.
		if (weeklyProgramList.size() > mLastSelectedDateItem) {
			showDate(mLastSelectedDateItem);
		}
	}
}
