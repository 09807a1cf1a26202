/*
 * Sets out the three roles behind the meditation screen. A presenter holds the billing handler,
 * the billing processor, the product id and a purchase flag, and drives purchase, restore and data
 * loading. A view receives the store listings, purchase results, errors and the video list. A
 * provider turns a Firebase value listener into an RxJava observable.
 */
package com.velmeren.astrotv.fragments.meditation

import android.app.Activity
import android.content.Context
import com.velmeren.astrotv.purchases.IBillingHandler
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable

interface MeditationContract {

    interface Presenter {

        /**
         * The fragment compares this id with each listing's productId to pick which store entry
         * supplies the title and price.
         */
        val mSkuId: String

        var bh: IBillingHandler

        var bp: BillingProcessor

        var mPurchaseIsAlreadyPurchased: Boolean

        fun setView(view: View, activity: Activity)

        fun initBillingProcessor(context: Context, key: String)

        fun doPurchase(activity: Activity)

        fun fetchData()

        fun doRestore()

        fun onDestroy()
    }

    interface View {

        fun updatePurchaseData(skuDetailsList: List<SkuDetails>?)
        fun handlePurchaseDone(purchased: Boolean)
        /**
         * code defaults to null, so callers can report only a throwable; the fragment shows a
         * toast only when code is 101.
         */
        fun onError(throwable: Throwable?, code: Int? = null)
        fun showVideoList(meditationModel: MeditationModel)
    }

    interface Provider {

        fun provideDataObservable(listener: ValueEventListener): Observable<ValueEventListener>
    }
}
