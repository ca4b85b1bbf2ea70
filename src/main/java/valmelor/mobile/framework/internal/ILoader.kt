package valmelor.mobile.framework.internal

import android.app.Activity

/**
 * Shows the splash and loads the SDK's base library before the SDK starts.
 */
interface ILoader {
    fun init(activity: Activity, result: Result)
    /**
     * KyGameSdk calls this only after onResult(true).
     */
    fun release()
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    interface Result {
        fun onResult(success: Boolean)
    }
}
