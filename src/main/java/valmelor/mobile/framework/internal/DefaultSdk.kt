/*
 * Fills DelegateSdk's hooks with PlatformService calls. A sign-in hands the app id and the
 * platform account to callLoginSuccess, a cancel goes to callLoginCanceled, and pay maps billing's
 * three outcomes to the matching call methods. A back press asks before exiting, and the lifecycle
 * hooks do nothing.
 */
package valmelor.mobile.framework.internal

import android.app.AlertDialog
import android.content.Intent
import platform.PlatformService
import valmelor.mobile.framework.configuration.Configuration
import valmelor.mobile.framework.`object`.Pay

/**
 * The platform SDK that KyGameSdk creates: signs in and charges through the platform's service.
 */
class DefaultSdk : DelegateSdk() {

    override fun login() {
        PlatformService.signIn(getActivity(), object : PlatformService.SignInListener {
            override fun onSignIn(account: String) {
                // isid carries the configured app id. The test feeds callLoginSuccess this same
                // shape with an empty account.
                callLoginSuccess(hashMapOf("isid" to Configuration.impl().appId, "account" to account))
            }

            override fun onCancel() {
                callLoginCanceled()
            }
        })
    }

    override fun pay(pay: Pay) {
        // payExtra is DelegateSdk's state and goes to billing as it stands when pay runs.
        PlatformService.charge(getActivity(), pay.getOrderId(), pay.getPrice(), payExtra, object : PlatformService.BillingListener {
            override fun onPaid() = callPaySuccess()
            override fun onUnpaid() = callPayFailed()
            override fun onCancel() = callPayCanceled()
        })
    }

    /**
     * Asks the player whether to quit the game.
     */
    override fun onBackPressed() {
        // Not cancelable, so the player must press a button. Each button reports its exit result,
        // and neither closes the activity itself.
        AlertDialog.Builder(getActivity())
            .setMessage("确定退出游戏吗？")
            .setPositiveButton("退出") { _, _ -> getCallback().onExitSuccess() }
            .setNegativeButton("取消") { _, _ -> getCallback().onExitCanceled() }
            .setCancelable(false)
            .show()
    }

    override fun onCreate() {}
    override fun onStart() {}
    override fun onRestart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {}
    override fun onNewIntent(intent: Intent?) {}
}
