/*
 * Lists program guide search results as rows of title, description, image and time, where the time
 * slot is prefixed with the weekday and date of the program's day. Rows are recycled through a
 * ViewHolder kept in the view tag, and every call rebinds the texts and the action button. When
 * the program is on air the button plays live TV; otherwise it opens a calendar reminder. The day
 * label is computed in the application time zone, so it matches the zone used for the guide rather
 * than the device's.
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
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TvGuideSearchAdapter extends ArrayAdapter<ProgramGuideItem> {

	private int mResourceID;

	public TvGuideSearchAdapter(Context context, int resourceId) {
		super(context, resourceId);
		this.mResourceID = resourceId;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		sdf.setTimeZone(Constants.APPLICATION_TIME_ZONE);

		// A row is inflated only when no recycled view is given; the holder stored in the tag is
		// read back on later calls.
		if (convertView == null) {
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
		// Formatter and calendar both use the application time zone, so a program is dated by that
		// zone: an instant at 23:30 UTC shows the following day in a zone one hour ahead.
		SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM");
		dayFormat.setTimeZone(Constants.APPLICATION_TIME_ZONE);
		Calendar cal = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
		// getDay() and its date must be non-null for the calendar to be set.
		cal.setTime(item.getDay().getDate());

		// The weekday is the short name in the device locale, followed by a space and the
		// two-digit day and month joined by a dot; the time slot is appended after another space.
		String dayExt = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + " " + dayFormat.format(cal.getTime());
		String timeslot = DateUtil.getTimeslotFromDates(item.getTimeSlotBegin(), item.getTimeSlotEnd());
		holder.time.setText(dayExt + " " + timeslot);

		if (item != null && !item.equals("")) {
			// load url with glide
			Glide.with(getContext()) //
					.load(item.getPreviewImageUrl()) //
					.centerCrop() //
					.into(holder.expertImage);
		}
		Date currentTime = new Date();

		// Same inclusive on-air test as the guide list: begin <= now <= end, with now read once
		// per bind, so a program ending at 22:00 still shows Play at exactly 22:00.
		if (item.getTimeSlotBegin().getTime() <= currentTime.getTime() && item.getTimeSlotEnd().getTime() >= currentTime.getTime()) {
			holder.onAirIcon.setVisibility(View.VISIBLE);
			holder.actionItem.setText(R.string.watch_now);
			holder.actionItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_play, 0, 0, 0);
			// Play acts only on phones inside a BaseNavigationDrawerActivity; on tablets, or in
			// another host, the tap does nothing.
			holder.actionItem.setOnClickListener((view) -> {
				if (!(getContext().getResources().getBoolean(R.bool.is_tablet)) && (getContext() instanceof BaseNavigationDrawerActivity)) {
					((BaseNavigationDrawerActivity) getContext()).clearBackStack();
					((BaseNavigationDrawerActivity) getContext()).clearBackStack();
					// The remote config flag picks LiveTvFragment when true and the media player
					// variant when false.
					BaseFragment newFragment = FirebaseRemoteConfigUtil.getBoolean(Constants.REMOTECONFIG_KEY_SWITCHER_YOUTUBE_OR_STREAM) ? LiveTvFragment.newInstance() : LiveTvFragment_withMediaPlayer.newInstance();
					((BaseNavigationDrawerActivity) getContext()).replaceFragment(newFragment);
				}
			});

		} else {
			holder.onAirIcon.setVisibility(View.INVISIBLE);
			holder.actionItem.setText(R.string.memorize_programitem);
			holder.actionItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_erinnern, 0, 0, 0);
			// Reminder taps only open the calendar entry for this item; unlike the guide list,
			// they record no tracking event and add no rating points.
			holder.actionItem.setOnClickListener((view) -> Utility.startCalendarIntent(getContext(), item));
		}
		return convertView;
	}

	/**
	 * Caches the row's six child views so that recycled rows skip findViewById.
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
