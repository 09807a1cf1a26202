/*
 * Binds VideoModel items to list rows for a meditation playlist, reusing each inflated row through
 * a holder kept in its tag. getView fills the title, thumbnail and description.
 * handleCoverImageView then decides whether an overlay cover hides the row and which drawable it
 * shows. That choice depends on the row position, the item's free and paid flags, and whether
 * checkIfAvalable finds the release hour already passed. The paid flag is read as it was set on
 * each item before the item reached the adapter.
 */
package com.velmeren.astrotv.fragments.meditation

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velmeren.astrotv.R
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The context must be an Activity, because getView casts it to get a layout inflater; mResourceID
 * is the row layout inflated for each new row.
 */
class MeditationListAdapter(context: Context, private val mResourceID: Int) : ArrayAdapter<VideoModel>(context, mResourceID) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val listItemView: View?
        val playlistHolder: MeditationPlaylistOverviewItemHolder

        // A row is inflated only when no recycled view is passed in; its child views are looked up
        // once and cached in the holder, so later binds skip findViewById.
        if (view == null) {
            val inflater: LayoutInflater = (context as Activity).layoutInflater
            playlistHolder = MeditationPlaylistOverviewItemHolder()
            listItemView = inflater.inflate(mResourceID, parent, false)
            playlistHolder.titleText = listItemView!!.findViewById(R.id.meditationPlaylistOverviewTitle) as TextView
            playlistHolder.thumbnail = listItemView.findViewById(R.id.meditationPlaylistOverviewDescThumb) as ImageView
            playlistHolder.cover = listItemView.findViewById(R.id.meditationPlaylistOverviewDescCover) as ImageView
            playlistHolder.description = listItemView.findViewById(R.id.meditationPlaylistOverviewDesc) as TextView
            listItemView.tag = playlistHolder
        } else {
            listItemView = view
            playlistHolder = view.tag as MeditationPlaylistOverviewItemHolder
        }

        // A null item leaves a recycled row showing whatever it was last bound to.
        val dItem = getItem(position)
        if (dItem != null) {
            playlistHolder.titleText?.text = dItem.title
            // The thumbnail loads asynchronously from the item's thumbnails value on every bind.
            playlistHolder.thumbnail?.let { Picasso.get().load(dItem.thumbnails).into(it) }
            handleCoverImageView(playlistHolder, dItem, position)
            playlistHolder.description?.text = dItem.description
        }
        return listItemView!!
    }

    private fun handleCoverImageView(playlistHolder: MeditationPlaylistOverviewItemHolder, dItem: VideoModel, position: Int) {
        // The first three positions and free items never get a cover, so list order decides which
        // rows stay open; a null isFree throws here. A recycled row's hidden cover shows again.
        playlistHolder.cover?.visibility = View.VISIBLE
        if ((position < 3) || (dItem.getIsFree()!!)) {
            playlistHolder.cover?.visibility = View.GONE
        } else if (checkIfAvalable(dItem.dateAvailable)) {
            // The release hour has passed: unpaid items get the payment-needed cover and paid
            // items show no cover.
            if (dItem.getIsFree()!!) playlistHolder.cover?.visibility = View.GONE
            else if (!dItem.paid) playlistHolder.cover?.setImageResource(R.drawable.paiment_needed)
            else playlistHolder.cover?.visibility = View.GONE
        } else {
            // The release hour is not reached, or there is no date: unpaid items get the
            // unpublished payment cover and paid items get the coming-soon cover.
            if (dItem.getIsFree()!!) playlistHolder.cover?.visibility = View.GONE
            else if (!dItem.paid) playlistHolder.cover?.setImageResource(R.drawable.paiment_needed_unpublished)
            else playlistHolder.cover?.setImageResource(R.drawable.coming_soon)
        }
    }

    /**
     * Returns true only when the current time, cut to whole hours by the format-then-parse step,
     * is strictly after the parsed date; a null date gives false. Example: for "10.07.2018T00" at
     * 00:45 on that day, the current value becomes 00:00, which is equal, so false; from 01:00 it
     * is true.
     */
    private fun checkIfAvalable(dateAvailable: String?): Boolean {
        var available = false
        dateAvailable?.let {
            // "10.07.2018T00" becomes "10.07.2018 00".
            val dateAvailableString: Date = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault()).parse(it.replace("T", " "))

            val currentDate = java.sql.Date(System.currentTimeMillis())
            val curDateString = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault()).format(currentDate)
            val curDate = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault()).parse(curDateString)
            if (curDate > dateAvailableString)
                available = true
        }
        return available
    }

    /**
     * Caches a row's child views; getView stores one holder in the tag of each row it inflates.
     */
    class MeditationPlaylistOverviewItemHolder {
        internal var titleText: TextView? = null
        internal var description: TextView? = null
        internal var button: Button? = null
        internal var key: String? = null
        internal var thumbnail: ImageView? = null
        internal var cover: ImageView? = null
    }
}
