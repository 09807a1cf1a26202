/*
 * Listens to the "ATVideoWorkshop1" node and turns its "videos" child into VideoModel entries,
 * each given its key, parsed date, availability flag and thumbnail URL. On every data change it
 * first gets the current time from InternetTime, then builds the list inside that subscription and
 * passes it with the collected keys to a DataStatus callback. Any exception while building reports
 * a null model with the keys gathered so far, while an error from the time source reports null
 * with an empty key list.
 */
package com.velmeren.astrotv.helper

import com.velmeren.astrotv.fragments.meditation.MeditationModel
import com.velmeren.astrotv.fragments.meditation.VideoModel
import com.velmeren.astrotv.util.InternetTime
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.disposables.CompositeDisposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class FirebaseDatabaseHelper {
    private val DATABASE_NAME = "ATVideoWorkshop1"
    private val mFirebaseDatabase = FirebaseDatabase.getInstance()
    private var mReferenceVideos: DatabaseReference
    /**
     * Shared across callbacks and cleared at the start of each data change.
     */
    private val mVideoModelList = ArrayList<VideoModel>()
    private val mInternetTime = InternetTime()

    private val mCompositeDisposable = CompositeDisposable()



    init {
        mReferenceVideos = mFirebaseDatabase.getReference(DATABASE_NAME)
    }

    /**
     * Returns the registered listener, which Firebase hands back from addValueEventListener, so a
     * caller can remove it later.
     */
    fun readVideos(dataStatus: DataStatus) : ValueEventListener {
        return mReferenceVideos
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    mCompositeDisposable.add(
                        mInternetTime.getCurrentDateObservable().subscribe({
                            val currentTime = it
                            val videoList = mutableListOf<String>()
                            try {
                                mVideoModelList.clear()
                                // first throws when there is no "videos" child, which lands in the
                                // catch and reports a null model.
                                val videosSnapshot = dataSnapshot.children.first { it.key.equals("videos") }
                                for (data: DataSnapshot in videosSnapshot.children) {
                                    // The key is recorded before the entry is parsed, so keys of
                                    // entries read before a failure are still passed on.
                                    data.key?.let { videoList += it }
                                        val videoModel = data.getValue(VideoModel::class.java)
                                        videoModel?.let { vmodel ->
                                            vmodel.videoId = data.key
                                            // A missing or unparseable date throws here and aborts
                                            // the whole list, not just this entry.
                                            val availableDate = parseVideoDate(vmodel.dateAvailable!!)!!
                                            vmodel.available =
                                                checkIfAvalable(availableDate, currentTime)
                                            vmodel.availableDate = availableDate
                                            mVideoModelList.add(vmodel)
                                        }

                                }
                                val meditationModel = prepareThumbnailUrl(MeditationModel(mVideoModelList))
                                dataStatus.dataIsLoaded(meditationModel, videoList)
                            } catch (e: Exception) {
                                dataStatus.dataIsLoaded(null, videoList)
                            }
                        }, { dataStatus.dataIsLoaded(null, listOf()) }
                        )
                    )
                }

                // A cancelled read calls nothing on dataStatus.
                override fun onCancelled(databaseError: DatabaseError) {}
            })

    }

    // The current time is truncated to the hour before it is compared with the video date
    @Throws(ParseException::class)
    internal fun checkIfAvalable(videoDate: Date, currentTime: Date): Boolean {
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault())
        val minDate = simpleDateFormat.parse(
            SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault()).format(
                currentTime
            )
        )
        minDate?.let {
            // Strictly later is required; for example, at 14:45 the current time becomes 14:00, so
            // a video dated hour 14 is not yet available but one dated hour 13 is.
            if (minDate.compareTo(videoDate) > 0) {
                return true
            }
        }
        return false
    }

    @Throws(ParseException::class)
    internal fun parseVideoDate(dateString: String): Date? {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault())
        // Each 'T' is replaced by a space to match the pattern; parse(String) reads from the start
        // and ignores any trailing text, such as minutes.
        return sdf.parse(dateString.replace("T", " "))
    }

    /**
     * Only dataIsLoaded is called from this helper.
     */
    interface DataStatus {
        fun dataIsLoaded(
            meditationModel: MeditationModel?,
            keys: List<String>
        )

        fun dataIsInserted()
        fun dataIsUpdated()
        fun dataIsDeleted()
    }

    internal fun prepareThumbnailUrl(listModel: MeditationModel): MeditationModel {
        val newList = listModel.videos?.map {
            // Assigns the thumbnail on the existing model objects, so the new list holds the same
            // instances; null videos yields an empty list.
            it.thumbnails = "http://img.youtube.com/vi/${it.videoId}/0.jpg"
            it
        }?.toMutableList() ?: mutableListOf()
        return MeditationModel(newList)
    }

}
