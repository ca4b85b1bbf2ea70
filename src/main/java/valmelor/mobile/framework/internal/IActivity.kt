package valmelor.mobile.framework.internal

import android.content.Intent
import android.content.res.Configuration

/**
 * The host activity's lifecycle, handed on to the platform SDK.
 */
interface IActivity {
    /**
     * KyGameSdk.Activity passes each host callback straight to the matching method here.
     */
    fun onCreate()
    fun onStart()
    fun onRestart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onConfigurationChanged(newConfig: Configuration)
    fun onNewIntent(intent: Intent?)
    fun onBackPressed()
}
