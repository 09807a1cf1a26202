/*
 * Reports a TV program refresh through one LiveData. updateTvProgram asks TvGuideManager to update
 * if needed, then posts a loading state followed by success. Because the class is a singleton,
 * every injection site shares it, and so shares its LiveData too.
 */
package com.velmeren.astrotv.presenters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState
import com.velmeren.astrotv.basecodefromaldiproject.States
import com.velmeren.astrotv.basecodefromaldiproject.SuccessState
import com.velmeren.astrotv.manager.TvGuideManager
import com.velmeren.astrotv.util.toCrashlyticsAndLogout
import com.common.android.utils.logging.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TvProgramViewModel @Inject constructor() : BaseViewModel() {
    private val _updateTvProgramLiveData = MutableLiveData<States<Unit>>()
    val updateTvProgramLiveData: LiveData<States<Unit>> = _updateTvProgramLiveData

    fun updateTvProgram(): Boolean {
        // Runs synchronously on the calling thread before the Rx chain is built; if it throws, the
        // exception goes to the caller and no state is posted.
        TvGuideManager.getInstance().updateIfNeeded()
        // Returns whether the subscription was added to disposables.
        return disposables.add(
            Single.just(Unit)
                .doOnSubscribe {
                    _updateTvProgramLiveData.postValue(LoadingState())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(javaClass.simpleName, "Tv Program is updated")
                    _updateTvProgramLiveData.postValue(SuccessState(Unit))
                }, {
                    it.toCrashlyticsAndLogout()
                    _updateTvProgramLiveData.postValue(ErrorState(it))
                }),
        )
    }
}
