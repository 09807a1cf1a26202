/*
 * Fetches a value over HTTP with OkHttp and blocks the calling thread while doing so.
 * fetchYoutubeId reads a plain-text body from a configurable URL and throws when it gets nothing.
 * The deprecated fetchDataFromYoutubeChannelId queries a search endpoint, parses the JSON into
 * YoutubeChannelResponse and returns null on failure. Both methods print I/O exceptions and
 * swallow them.
 */
package com.velmeren.astrotv.network.services

import com.velmeren.astrotv.data.model.youtube.YoutubeChannelResponse
import com.google.gson.Gson
import java.io.IOException
import java.io.UnsupportedEncodingException
import okhttp3.OkHttpClient
import okhttp3.Request

object YoutubeIdService {

    /**
     * Get file 'youtubeid.txt' in Firestore Bucket from Firebase
     */
    fun fetchYoutubeId(): String {

        // Stays null if the request throws, the server answers with an error or there is no body.
        var youtubeid: String? = null

        try {

            // A JVM system property named astrotv.youtubeid.url, when set, replaces the built-in
            // URL.
            val request = Request.Builder()
                .url(System.getProperty("astrotv.youtubeid.url", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/youtubeid.txt?alt=media&token=YOUR_FIREBASE_TOKEN"))
                .build()

            // execute() blocks until the response arrives, so callers must stay off the main
            // thread; a fresh client is built on every call.
            val response = OkHttpClient().newCall(request).execute()
            if (response.isSuccessful) {
                // The whole body is returned unchanged, including any trailing newline or
                // whitespace.
                youtubeid = response.body?.string()
            }

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (youtubeid == null) {
            // This is a Throwable rather than an Exception, so callers that catch only Exception
            // will not intercept it.
            throw Throwable("Problem with getting 'youtubeid.txt' file from Firestore")
        }

        return youtubeid
    }

    /**
     * Deprecated because of calling too much requests to Youtube Api try to use 'fetchYoutubeId()' constant one
     */
    @Deprecated("Never use this function in production because of too small request-quote!")
    fun fetchDataFromYoutubeChannelId(): YoutubeChannelResponse? {

        var youtubeChannelResponse: YoutubeChannelResponse? = null

        try {

            val request = Request.Builder()
                .url("https://www.googleapis.com/youtube/v3/search?part=snippet&channelId=UCwS3E2NaN3uorr9wf2_i6Cg&eventType=live&type=video&key=YOUR_YOUTUBE_API_KEY")
                .build()

            val response = OkHttpClient().newCall(request).execute()
            // Unlike fetchYoutubeId, the body is parsed whatever the HTTP status, so an error
            // payload is handed to Gson too.
            val jsonResponse = response.body?.string()
            if (jsonResponse != null) {
                youtubeChannelResponse = Gson().fromJson(jsonResponse, YoutubeChannelResponse::class.java)
            }

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return youtubeChannelResponse
    }
}
