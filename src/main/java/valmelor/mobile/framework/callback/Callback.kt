package valmelor.mobile.framework.callback

/**
 * What the SDK reports to the game: init, login, logout, pay and exit results.
 */
interface Callback {
    fun onInitSuccess()
    fun onInitFailed()
    fun onLoginSuccess()
    fun onLoginCanceled()
    fun onLogout()
    fun onPaySuccess()
    fun onPayFailed()
    fun onPayCanceled()
    fun onExitSuccess()
    fun onExitCanceled()
}
