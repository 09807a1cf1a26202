/*
 * Exposes two LiveData streams to a live TV screen. One carries the loading, success or error
 * state of a one-shot YouTube id fetch, and the other emits a tick every refresh interval. Both Rx
 * chains are held in the shared disposables, so stopRefreshDataTask cancels the fetch as well as
 * the timer.
 */
package com.velmeren.astrotv.presenters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState
import com.velmeren.astrotv.basecodefromaldiproject.States
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState
import com.velmeren.astrotv.domain.YoutubeVideoIdUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LiveTvViewModel @Inject constructor(private val youtubeVideoIdUseCase: YoutubeVideoIdUseCase) : BaseViewModel() {

    private val _fetchYoutubeIdLiveData = MutableLiveData<States<String>>()
    val fetchYoutubeIdLiveData: LiveData<States<String>>
        get() = _fetchYoutubeIdLiveData

    private val _refreshDataLiveData = MutableLiveData<States<Unit>>()
    val refreshDataLiveData: LiveData<States<Unit>>
        get() = _refreshDataLiveData

    fun fetchYoutubeId() = disposables.add(
        youtubeVideoIdUseCase.getYoutubeId()
            .doOnSubscribe {
                // This runs on the io thread because subscription travels upstream through
                // subscribeOn, which is why postValue is used.
                _fetchYoutubeIdLiveData.postValue(LoadingState())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _fetchYoutubeIdLiveData.postValue(SuccessState(it)) }, { _fetchYoutubeIdLiveData.postValue(ErrorState(it)) })
    )

    /**
     * Java callers also get a no-argument overload that uses the default rate; with 5000, the
     * first tick arrives after 5 s and then every 5 s.
     */
    @JvmOverloads
    fun startRefreshDataTask(interval: Long = TVGUIDE_REFRESH_RATE) = disposables.add(
        Observable.interval(interval, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _refreshDataLiveData.postValue(SuccessState(Unit))
            }, {
                _refreshDataLiveData.postValue(ErrorState(it))
            })
    )

    fun stopRefreshDataTask() {
        // clear disposes every subscription but leaves the container reusable, so both tasks can
        // be started again.
        disposables.clear()
    }

    /**
     * Function that checks if tv_program is availableToCall based on country
     */
    fun isAvailableToCall(country: String): Boolean {

        //should be supported: Switzerland, Germany, Austria
        return country == "DE" ||
                country == "AT" ||
                country == "CH"
    }

    companion object {
        private const val TVGUIDE_REFRESH_RATE = 5000L
    }

}
