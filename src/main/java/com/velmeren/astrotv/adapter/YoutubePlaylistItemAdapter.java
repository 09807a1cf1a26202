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
import com.google.api.services.youtube.model.PlaylistItem;

/**
 * The Class YoutubePlaylistItemAdapter.
 */
public class YoutubePlaylistItemAdapter extends ArrayAdapter<PlaylistItem> {

	/** The m resource id. */
	private int mResourceID;

	/**
	 * Instantiates a new youtube playlist item adapter.
	 *
	 * @param context the context
	 * @param resourceId the resource id
	 */
	public YoutubePlaylistItemAdapter(Context context, int resourceId) {
		super(context, resourceId);

		this.mResourceID = resourceId;
	}

	/**
	 * Binds only the title and the thumbnail. The layout needs no description view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PlaylistOverviewItemHolder holder;

		if (convertView == null) {
			// The context must be an Activity; any other Context makes this cast throw.
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
			holder = new PlaylistOverviewItemHolder();
			convertView = layoutInflater.inflate(mResourceID, parent, false);
			holder.titleText = convertView.findViewById(R.id.playlist_overview_title);
			holder.thumbnail = convertView.findViewById(R.id.playlist_overview_thumb);
			convertView.setTag(holder);

		} else {
			// Recycled rows carry the holder set at first inflation, so the view lookups run only
			// once per row view.
			holder = (PlaylistOverviewItemHolder) convertView.getTag();
		}

		final PlaylistItem item = getItem(position);
		holder.titleText.setText(item.getSnippet().getTitle());
		// Thumbnails, or their default size, may be absent. The image URL is set only when both
		// exist; otherwise a recycled row's image is cleared.
		if (item.getSnippet().getThumbnails() != null && item.getSnippet().getThumbnails().getDefault() != null) {
			// The image loads through the shared Volley ImageLoader from RequestManager.
			holder.thumbnail.setImageUrl(item.getSnippet().getThumbnails().getDefault().getUrl(), RequestManager.getInstance().getImageLoader());
		} else {
			holder.thumbnail.setImageUrl(null, RequestManager.getInstance().getImageLoader());
		}

		return convertView;
	}

	/**
	 * The Class PlaylistOverviewItemHolder.
	 */
	public class PlaylistOverviewItemHolder {

		/** The title text. */
		TextView titleText;

		/** The thumbnail. */
		NetworkImageView thumbnail;
	}
}
