/*
 * The game-side steps: init with a Callback, then login, logout and reading the current user.
 */
package valmelor.mobile.framework.internal

import android.app.Activity
import valmelor.mobile.framework.callback.Callback
import valmelor.mobile.framework.`object`.User

interface IGame {
    fun init(activity: Activity, callback: Callback)
    fun login()
    fun logout()
    fun user(): User
}
