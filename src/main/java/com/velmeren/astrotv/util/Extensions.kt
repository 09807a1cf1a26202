/*
 * Holds helpers that record a throwable as a non-fatal Crashlytics report and show or hide a view
 * by a predicate.
 */
@file:JvmName("Extensions")

package com.velmeren.astrotv.util

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Throwable.toCrashlyticsAndLogout() {
    FirebaseCrashlytics.getInstance().recordException(this)
}

fun View.visible(condition: () -> Boolean) {
    visibility = if (condition()) {
        View.VISIBLE
    } else {
        // GONE, not INVISIBLE, so the hidden view takes no layout space.
        View.GONE
    }
}
