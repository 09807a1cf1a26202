/*
 * Searches the program days held by the shared program model for a submitted toolbar query and
 * lists every matching item. It registers itself as query listener on the host activity's toolbar
 * search view and swaps the navigation icon for a back chevron that goes back. The day list is
 * read once when the view is first created, so results come from that list.
 */
package com.velmeren.astrotv.fragments.tvguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.adapter.TvGuideSearchAdapter;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;

import java.util.List;

public class TvGuideSearchFragment extends BaseFragment implements
        SearchView.OnQueryTextListener {

	public static final String TAG = "TvGuideSearchFragment";
	private TvGuideSearchAdapter mTvProgrammAdapter;
	private List<ProgramGuideDay> allProgramDays;
	private ListView mListView;
	private View mRootView;
	private SearchView mSearchView;

	public TvGuideSearchFragment() {
		super();
		setScreenName("TV Guide Search");
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tvguide_search, container, false);
		mRootView = view;
		mTvProgrammAdapter = new TvGuideSearchAdapter(getActivity(), R.layout.item_tvguide_list);
		mListView = view.findViewById(R.id.program_search_list);
		mListView.setAdapter(mTvProgrammAdapter);
		// With any other host no search view is hooked up, so no query ever reaches this fragment.
		if (requireActivity() instanceof BaseNavigationDrawerActivity) {
			mSearchView = ((BaseNavigationDrawerActivity) requireActivity()).getToolbar()
			                                                                .findViewById(R.id.action_search_view);
			mSearchView.setOnQueryTextListener(this);
			BaseNavigationDrawerActivity mParentActivity = (BaseNavigationDrawerActivity) requireActivity();
			mParentActivity.getToolbar().setNavigationIcon(R.drawable.ic_chevron_left_white_36dp);
			mParentActivity.getToolbar().setNavigationOnClickListener(view1 -> {
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			});

		}
		setUpData();

		return view;
	}
	
	private void setUpData() {
		// Read once per fragment instance; a recreated view keeps the same list.
		if (allProgramDays == null) {
			allProgramDays =
					ProgramModel.getInstance().getAllDays();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!isAdded()) {
			return false;
		}
		Tracking.trackDidSearchProgramGuide(query);
		// Matching ignores case and surrounding spaces: " News " matches a title containing
		// "news". A blank query trims to empty, which every title contains, so it lists all items.
		String newQuery = query.toLowerCase()
		                       .trim();
		// Results are rebuilt from scratch in day order, then item order within a day; an item
		// matching on both title and description is added once.
		mTvProgrammAdapter.clear();
		for (ProgramGuideDay day : allProgramDays) {
			for (ProgramGuideItem item : day.getItems()) {
				if ((item.getTitle()
				              .toLowerCase()
				              .contains(newQuery) || item.getDescriptionText()
				                                         .toLowerCase()
				                                         .contains(newQuery))) {
					mTvProgrammAdapter.add(item);
				}
			}
		}
		// Each submit costs five rate points when nothing matches and earns ten when anything
		// does.
		if (mTvProgrammAdapter.getCount() == 0) {
			Toast.makeText(getActivity(), getString(R.string.no_result), Toast.LENGTH_LONG)
					.show();
			RateAppManager.getInstance()
					.addPoints(-5);
		} else {
			RateAppManager.getInstance()
					.addPoints(10);
		}
		mTvProgrammAdapter.notifyDataSetChanged();
		// Returning false leaves the SearchView to run its own submit handling.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
}
