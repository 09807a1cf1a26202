package com.velmeren.astrotv.purchases

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails

/**
 * Redeclares the library callbacks unchanged, so implementers must handle null details and error.
 */
interface IBillingHandler : BillingProcessor.IBillingHandler {
    override fun onProductPurchased(productId: String, details: TransactionDetails?)
    override fun onPurchaseHistoryRestored()
    override fun onBillingError(errorCode: Int, error: Throwable?)
    override fun onBillingInitialized()
}
