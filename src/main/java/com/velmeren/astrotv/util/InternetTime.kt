package com.velmeren.astrotv.util

import android.os.StrictMode
import com.common.android.utils.logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class InternetTime {

    companion object {
        private const val WORLD_LONDON_TIME = "http://worldtimeapi.org/api/timezone/Europe/London.txt"
    }

    private fun getTimeAsTimestamp(): Long? {
        // Allows the blocking execute() below to do network I/O on the calling thread. The policy
        // stays set on that thread afterwards.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        try {
            val client = OkHttpClient()

            val requestLondon = Request.Builder().url(System.getProperty("astrotv.time.url", WORLD_LONDON_TIME)).build()
            val responseLondon = client.newCall(requestLondon).execute()
            val resultTimeLondon = responseLondon.body?.string() ?: ""
            Logger.d("Response", resultTimeLondon)

            // Turns the "utc_datetime" line of the plain-text response into epoch millis
            val timestamps = resultTimeLondon.split("\n").filter { it.contains("utc_datetime") }.map {
                val withoutTitle = it.replace("utc_datetime:", "")
                // A value like yyyy-MM-ddTHH:mm:ss.ffffff+00:00 becomes "yyyyMMdd HHmmss" followed
                // by the fraction and offset.
                val formatted = withoutTitle.trim().replace("-", "").replace(":", "").replace("T", " ")
                // The first 15 characters keep the date and the whole seconds only.
                val sub = formatted.take(15)
                // Falls back to the device clock if parsing yields null. The value is UTC.
                SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(sub, ParsePosition(0))?.time ?: System.currentTimeMillis()
            }
            // Null when the answer has no utc_datetime line, such as an error page.
            return timestamps.firstOrNull()
        } catch (e: IOException) {
            Logger.d("Response", e.message)
            FirebaseCrashlytics.getInstance().log("InternetTime.getTimeAsTimestamp() - IOException Error: $e")
            // On a network failure the device clock is used instead.
            return System.currentTimeMillis()
        }
    }

    /**
     * The request runs when subscribed, on the io scheduler; the date arrives on the main thread.
     */
    fun getCurrentDateObservable(): Observable<Date> {
        return Observable.fromCallable { Date(InternetTime().getTimeAsTimestamp() ?: System.currentTimeMillis()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
