/*
 * Shows YouTube search results as rows with the snippet title and default-size thumbnail, using
 * the same view ids as the playlist overview rows. Recycled rows are found through the holder
 * stored as the view tag, and both fields are rebound on every call. The thumbnail is loaded
 * through the shared Volley ImageLoader from RequestManager.
 */
package com.velmeren.astrotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.manager.RequestManager;
import com.android.volley.toolbox.NetworkImageView;
import com.google.api.services.youtube.model.SearchResult;

/**
 * The Class YoutubeSearchAdapter.
 */
public class YoutubeSearchAdapter extends ArrayAdapter<SearchResult> {

	/** The m resource id. */
	private int mResourceID;

	/**
	 * Instantiates a new youtube search adapter.
	 *
	 * @param context the context
	 * @param resourceId the resource id
	 */
	public YoutubeSearchAdapter(Context context, int resourceId) {
		super(context, resourceId);

		this.mResourceID = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PlaylistOverviewItemHolder holder;

		if (convertView == null) {
			// The context must be an Activity, since the inflater is taken from it; any other
			// Context fails this cast.
			LayoutInflater layoutInflater = ((Activity)getContext()).getLayoutInflater();
			holder = new PlaylistOverviewItemHolder();
			convertView = layoutInflater.inflate(mResourceID, parent, false);
			holder.titleText = convertView.findViewById(R.id.playlist_overview_title);
			holder.thumbnail = convertView.findViewById(R.id.playlist_overview_thumb);
			convertView.setTag(holder);

		} else {
			holder = (PlaylistOverviewItemHolder) convertView.getTag();
		}

		final SearchResult item = getItem(position);
		holder.titleText.setText(item.getSnippet().getTitle());
		// Each search result needs a snippet with thumbnails and a default-size entry; the URL is
		// reset on every bind, so a recycled row loads the current result's image.
		holder.thumbnail.setImageUrl(item.getSnippet().getThumbnails().getDefault().getUrl(), RequestManager.getInstance().getImageLoader());

		return convertView;
	}

	/**
	 * The Class PlaylistOverviewItemHolder.
	 */
	private class PlaylistOverviewItemHolder {

		/** The title text. */
		TextView titleText;

		/** The thumbnail. */
		NetworkImageView thumbnail;
	}
}
