/*
 * Builds the Cast framework's options: the receiver application ID is read from a string resource,
 * and no extra session providers are added.
 */
package com.velmeren.astrotv.providers

import android.content.Context
import com.velmeren.astrotv.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(appContext: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(appContext.getString(R.string.google_app_id))
                .build()
    }

    /**
     * Null adds no session providers beyond the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
