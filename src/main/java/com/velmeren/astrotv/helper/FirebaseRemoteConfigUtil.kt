/*
 * Singleton that wraps Firebase Remote Config and exposes long, string and boolean lookups both as
 * static functions and through IFirebaseRemoteConfigUtil. init applies a one-hour minimum fetch
 * interval and XML defaults, starts a fetch and, if it succeeds, calls fetchAndActivate. Each
 * getter runs init(null) when init has not run yet, so the first read sets everything up. Because
 * mIsInitFinished is set as soon as init returns, before any fetch finishes, early reads get
 * defaults or previously activated values.
 */
package com.velmeren.astrotv.helper

import android.util.Log
import com.velmeren.astrotv.R
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseRemoteConfigUtil : IFirebaseRemoteConfigUtil {
    private val TAG = FirebaseRemoteConfigUtil::class.java.simpleName

    interface FetchCallback {
        fun onFetchComplete(isSuccess: Boolean)
    }

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Set at the end of init whatever the fetch outcome and never reset, so getters trigger init
     * at most once.
     */
    private var mIsInitFinished = false

    @JvmStatic
    fun init(fetchCallback: FetchCallback?) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig?.setDefaultsAsync(
            R.xml.remote_config_defaults
        )

        val task: Task<Void>? = mFirebaseRemoteConfig?.fetch()
        task?.addOnCompleteListener { fetchTask: Task<Void> ->
            if (fetchTask.isSuccessful) {
                Log.d(TAG, "Firebase Remote config Fetch Succeeded")
                // The first fetch only downloads values; this second call fetches again and
                // activates, making them visible to the getters.
                mFirebaseRemoteConfig?.fetchAndActivate()
            } else {
                Log.e(TAG, "Firebase Remote config Fetch failed", fetchTask.exception)
            }
            // Reports the first fetch's result and does not wait for the activation started above.
            fetchCallback?.onFetchComplete(fetchTask.isSuccessful)
        }
        mIsInitFinished = true
    }

    override fun getLongObj(key: String?): Long? {
        return getLong(key)
    }

    @JvmStatic
    fun getLong(key: String?): Long? {
        if (!mIsInitFinished) {
            init(null)
        }
        // A null key is looked up as an empty string.
        return mFirebaseRemoteConfig?.getLong(key ?: "")
    }

    override fun getStringObj(key: String?): String? {
        return getString(key)
    }

    @JvmStatic
    fun getString(key: String?): String? {
        if (!mIsInitFinished) {
            init(null)
        }
        return mFirebaseRemoteConfig?.getString(key ?: "")
    }

    override fun getBooleanObj(key: String?): Boolean? {
        return getBoolean(key)
    }

    @JvmStatic
    fun getBoolean(key: String?): Boolean? {
        if (!mIsInitFinished) {
            init(null)
        }
        return mFirebaseRemoteConfig?.getBoolean(key ?: "")
    }
}
