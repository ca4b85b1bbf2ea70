/*
 * Writes debug and error lines under one tag; a null message is logged as the text null.
 */
package valmelor.mobile.framework.utils;

import android.util.Log;

public class LogCompat {

    private static final String TAG = "valmelor";

    public static void logD(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logE(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
