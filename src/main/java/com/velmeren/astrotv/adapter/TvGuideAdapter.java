/*
 * Shows program guide entries as list rows with title, description, time slot and preview image.
 * Each row's action button is either a play control or a calendar reminder, depending on whether
 * the program is on air when the row is bound. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, then rebinds every field, including the click listener, so nothing from
 * the row's previous item stays behind. The constructor passes no list, so items reach the adapter
 * through the ArrayAdapter's add methods and are read back with getItem.
 */
package com.velmeren.astrotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.fragments.LiveTvFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.util.DateUtil;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.bumptech.glide.Glide;

import java.util.Date;

public class TvGuideAdapter extends ArrayAdapter<ProgramGuideItem> {

	private int mResourceID;

	public TvGuideAdapter(Context context, int resourceId) {
		super(context, resourceId);

		this.mResourceID = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// The adapter's context must be an Activity, since the inflater comes from it; any
			// other Context makes this cast fail.
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(mResourceID, parent, false);
			holder.title = convertView.findViewById(R.id.program_item_title);
			holder.time = convertView.findViewById(R.id.program_item_time);
			holder.description = convertView.findViewById(R.id.program_item_desc);
			holder.expertImage = convertView.findViewById(R.id.program_image_expert);
			holder.onAirIcon = convertView.findViewById(R.id.program_onair_ic);
			holder.actionItem = convertView.findViewById(R.id.program_action_item);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ProgramGuideItem item = getItem(position);
		holder.title.setText(item.getTitle());
		holder.description.setText(item.getDescriptionText());
		String timeslot = DateUtil.getTimeslotFromDates(item.getTimeSlotBegin(), item.getTimeSlotEnd());
		holder.time.setText(timeslot);

		if (item.getPreviewImageUrl() != null && !item.getPreviewImageUrl().isEmpty() && getContext() != null) {

			final String url = item.getPreviewImageUrl().replace("http://", "https://");

			// load url with glide
			Glide.with(getContext())
					.load(url) //
					.placeholder(R.drawable.reader_placeholder)
					.into(holder.expertImage);

		} else {
			// Rows without a preview URL get the placeholder explicitly, so a recycled row never
			// keeps the previous item's image, and a load still pending for the row is cancelled.
			Glide.with(getContext()).clear(holder.expertImage);
			holder.expertImage.setImageResource(R.drawable.reader_placeholder);
		}

		// Now is read once per bind, so the on-air state is fixed when the row is drawn and
		// changes only when the row is bound again.
		Date currentTime = new Date();

		// On air means begin <= now <= end, with both ends inclusive: a slot from 20:00 to 21:00
		// still counts as on air at exactly 21:00:00.000 and no longer one millisecond later. Both
		// dates must be non-null.
		if (item.getTimeSlotBegin().getTime() <= currentTime.getTime() && item.getTimeSlotEnd().getTime() >= currentTime.getTime()) {
			holder.onAirIcon.setVisibility(View.VISIBLE);
			holder.actionItem.setText(R.string.watch_now);
			holder.actionItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_play, 0, 0, 0);
			// Play switches to live TV only on phones inside a BaseNavigationDrawerActivity,
			// clearing the back stack before the fragment is replaced. On tablets, or in another
			// host, the tap is only tracked.
			holder.actionItem.setOnClickListener((view) -> {

				Tracking.trackDidTapButton("Play");
				if (!(getContext().getResources().getBoolean(R.bool.is_tablet)) && (getContext() instanceof BaseNavigationDrawerActivity)) {
					((BaseNavigationDrawerActivity) getContext()).clearBackStack();
					// A true remote config value selects LiveTvFragment; false selects the media
					// player variant.
					BaseFragment newFragment = FirebaseRemoteConfigUtil.getBoolean(Constants.REMOTECONFIG_KEY_SWITCHER_YOUTUBE_OR_STREAM) ? LiveTvFragment.newInstance() : LiveTvFragment_withMediaPlayer.newInstance();
					((BaseNavigationDrawerActivity) getContext()).replaceFragment(newFragment);
				}
			});

		} else {
			holder.onAirIcon.setVisibility(View.INVISIBLE);
			holder.actionItem.setText(R.string.memorize_programitem);
			holder.actionItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_erinnern, 0, 0, 0);
			// Reminder taps are tracked, add 10 points through RateAppManager, and pass the item
			// to Utility to open a calendar entry.
			holder.actionItem.setOnClickListener((view) -> {
				Tracking.trackDidTapButton("Create Reminder");
				RateAppManager.getInstance().addPoints(10L);
				Utility.startCalendarIntent(getContext(), item);
			});
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById; one instance lives in
	 * each inflated row's tag.
	 */
	public class ViewHolder {
		TextView title;

		TextView time;

		TextView description;

		ImageView expertImage;
		ImageView onAirIcon;

		TextView actionItem;
	}
}
