/*
 * Interface for reading long, string and boolean config values by key.
 */
package com.velmeren.astrotv.helper

interface IFirebaseRemoteConfigUtil {
    fun getLongObj(key: String?): Long?
    fun getStringObj(key: String?): String?
    fun getBooleanObj(key: String?): Boolean?
}
