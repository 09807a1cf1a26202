// Stand-in for com.google.ads.conversiontracking.AdWordsConversionReporter (AdWords conversion
// tracking, an ad service, not served): logs the conversion instead of reporting it.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsConversionReporter {

    private static final String TAG = "AdWordsConversion";

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        Log.i(TAG, "conversion " + conversionId + "/" + label + " value=" + value
                + " repeatable=" + isRepeatable + " (not sent)");
    }
}
