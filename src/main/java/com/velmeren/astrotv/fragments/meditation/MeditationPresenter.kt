/*
 * Drives the meditation screen: it owns a billing processor for the single product mSkuId, tracks
 * whether that product is owned, and loads the video list. Each loaded item is stamped with the
 * owned state before the view shows it. setView must run first, then initBillingProcessor, because
 * both mView and bp are needed by every later call. The billing callbacks in bh call fetchData
 * once billing is ready, after a purchase and after a restore. fetchData pushes listing details to
 * the view, refreshes the owned flag and replaces any running fetch subscription; onDestroy
 * releases both the subscription and the processor.
 */
package com.velmeren.astrotv.fragments.meditation

import android.app.Activity
import android.content.Context
import com.velmeren.astrotv.helper.FirebaseDatabaseHelper
import com.velmeren.astrotv.purchases.IBillingHandler
import com.velmeren.astrotv.util.Tracking
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.common.android.utils.logging.Logger
import com.google.firebase.database.ValueEventListener
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList

class MeditationPresenter : MeditationContract.Presenter {

    override val mSkuId = "com.astrotv.workshop01"
    //region Variables
    private val TAG = this.javaClass.simpleName
    private var mMeditationProvider: MeditationProvider = MeditationProvider()
    private lateinit var mView: MeditationContract.View
    private lateinit var mFetchDisposable: Disposable
    override lateinit var bp: BillingProcessor
    private var mPackageName: String? = null
    private lateinit var listDetails: List<SkuDetails>

    override var mPurchaseIsAlreadyPurchased = false

    /**
     * Every callback except the error one ends in fetchData, so the list is reloaded with the
     * current owned state.
     */
    override var bh = object : IBillingHandler {

        override fun onBillingInitialized() {
            Logger.d(TAG, "onBillingInitialized")
            fetchData()
        }

        override fun onProductPurchased(productId: String, details: TransactionDetails?) {
            Logger.d(TAG, "onProductPurchased")
            // The view is told of success only when the purchased product matches mSkuId;
            // fetchData then reads the flag again from the processor.
            mView.handlePurchaseDone(productId == mSkuId)
            mPurchaseIsAlreadyPurchased = productId == mSkuId
            trackPurchaseSuccessful(productId)
            fetchData()
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
            Logger.d(TAG, "onBillingError Code:$errorCode, throwable: $error")
            mView.onError(error, errorCode)
        }

        override fun onPurchaseHistoryRestored() {
            Logger.d(TAG, "onPurchaseHistoryRestored")
            mPurchaseIsAlreadyPurchased = bp.isPurchased(mSkuId)
            fetchData()
        }
    }
    //endregion

    //region Presenter methods
    override fun setView(view: MeditationContract.View, activity: Activity) {
        mPackageName = activity.packageName
        mView = view
    }

    private fun getDbListener(): ValueEventListener {
        return FirebaseDatabaseHelper()
                .readVideos(object : FirebaseDatabaseHelper.DataStatus {
                    override fun dataIsLoaded(meditationModel: MeditationModel?, keys: List<String>) {

                        // Videos are sorted by availableDate into a new list; a null model or a
                        // null video list yields an empty list, which is still sent to the view.
                        var v = meditationModel?.videos?.sortedWith(compareBy { it.availableDate }) ?: listOf()

                        mView.showVideoList(setPaid(MeditationModel(v)))
                    }

                    override fun dataIsInserted() {}
                    override fun dataIsUpdated() {}
                    override fun dataIsDeleted() {}
                })
    }

    /**
     * Overwrites paid on every video with the owned flag as it stands when the data arrives; the
     * adapter's cover choice depends on that value.
     */
    private fun setPaid(model: MeditationModel): MeditationModel {
        model.videos?.forEach {
            it.paid = mPurchaseIsAlreadyPurchased
        }
        return model
    }

    override fun fetchData() {
        val productIds = ArrayList<String>()
        productIds.add(mSkuId)
        // A null result from the processor becomes an empty list, so the view always receives a
        // list.
        listDetails = bp.getPurchaseListingDetails(productIds) ?: ArrayList()
        mView.updatePurchaseData(listDetails)
        mPurchaseIsAlreadyPurchased = bp.isPurchased(mSkuId)

        // Disposing the previous subscription first keeps at most one fetch alive when several
        // callbacks trigger fetchData in a row.
        releaseFetchDisposable()
        mFetchDisposable = mMeditationProvider.provideDataObservable(getDbListener())
                .doOnError(Consumer<Throwable> { throwable -> onError(throwable) })
                .subscribe()
    }

    private fun onError(throwable: Throwable) {
        Logger.e(TAG, "ERROR: " + throwable.message)
        mView.onError(throwable)
    }

    /**
     * The isInitialized checks let onDestroy run even if fetchData or initBillingProcessor never
     * ran.
     */
    override fun onDestroy() {
        releaseFetchDisposable()
        if (::bp.isInitialized)
            bp.release()
    }

    private fun releaseFetchDisposable() {
        if (::mFetchDisposable.isInitialized) {
            if (!mFetchDisposable.isDisposed) {
                mFetchDisposable.dispose()
            }
        }
    }
    //endregion

    //region billing methods
    override fun doPurchase(activity: Activity) {
        bp.purchase(activity, mSkuId)
    }

    override fun doRestore() {
        bp.loadOwnedPurchasesFromGoogle()
    }

    override fun initBillingProcessor(context: Context, key: String) {
        // The processor's callbacks go to bh, and its onBillingInitialized starts the first fetch.
        bp = BillingProcessor(context, key, bh)
        bp.initialize()
    }
    //endregion

    //region Tracking
    private fun trackPurchaseSuccessful(productId: String) {
        Tracking.trackDidMeditationPurchased(bp.getPurchaseListingDetails(productId))
    }
    //endregion
}
