/*
 * Base class for a platform SDK delegate: it keeps the host activity, the callback, and the
 * current user, order and role extra, and hands payment and login success to DelegateSdkWrapper
 * with itself as argument. init must run before startActivity, getActivity, getCallback,
 * callLoginCanceled or any callPay* method, because the activity and callback are lateinit. The
 * callPay* methods set the order state before notifying the callback, so a listener reading
 * order() sees the new state.
 */
package valmelor.mobile.framework.internal

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import valmelor.mobile.framework.callback.Callback
import valmelor.mobile.framework.`object`.Extra
import valmelor.mobile.framework.`object`.Order
import valmelor.mobile.framework.`object`.Pay
import valmelor.mobile.framework.`object`.PayExtra
import valmelor.mobile.framework.`object`.User

abstract class DelegateSdk() : ISdk, IExtra, IPay {

    private var mOrder: Order = Order()
    private lateinit var mActivity: Activity
    private lateinit var mCallback: Callback

    private var mUser: User = User()
    private var mExtra: Extra = Extra()

    /**
     * Free-form store for subclass data; put replaces any value under the same key and get returns
     * null for an absent key.
     */
    private var hashMap = HashMap<String, Any>()

    override fun init(activity: Activity, callback: Callback) {
        this.mActivity = activity
        this.mCallback = callback
    }

    override fun pay(pay: Pay, map: Map<String, String>?) {
        DelegateSdkWrapper.pay(this, pay, map)
    }

    override fun logout() {
        // Blanks id, name and token on the current user object in place, which makes isLogined
        // return false.
        setUser("", "", "")
    }

    override fun extra(): Extra = mExtra

    override fun submit(extra: Extra) {
        this.mExtra = extra
    }

    override fun user(): User = mUser

    override fun order(): Order = mOrder

    open fun startActivity(intent: Intent) {
        mActivity.startActivity(intent)
    }

    /**
     * True only when id, token and name are all non-empty; TextUtils.isEmpty also treats null as
     * empty.
     */
    open fun isLogined(): Boolean = !TextUtils.isEmpty(mUser.userId) && !TextUtils.isEmpty(mUser.accessToken) && !TextUtils.isEmpty(mUser.userName)

    open fun getActivity(): Activity = mActivity

    open fun getCallback(): Callback = mCallback

    /**
     * Replaces the user reference, while the three-argument overload mutates the existing object,
     * so a User returned earlier by user() sees only the latter's changes.
     */
    open fun setUser(user: User): DelegateSdk {
        mUser = user
        return this
    }

    open fun setUser(uid: String, username: String, token: String): DelegateSdk {
        mUser.setUserId(uid).setUserName(username).setAccessToken(token)
        return this
    }

    //order
    open fun setOrder(order: Order): DelegateSdk {
        mOrder = order
        return this
    }

    open fun setOrder(state: Int, orderid: String, price: String, message: String): DelegateSdk {
        mOrder.setOrderState(state).setOrderId(orderid).setOrderPrice(price).setErrorMessage(message)
        return this
    }

    open fun callLoginSuccess(params: Map<String, String>) {
        DelegateSdkWrapper.callLoginSuccess(this, params)
    }

    open fun callLoginCanceled() {
        getCallback().onLoginCanceled()
    }

    open fun callPaySuccess() {
        mOrder.setOrderState(Order.ORDER_SUCCESS)
        getCallback().onPaySuccess()
    }

    open fun callPayFailed() {
        mOrder.setOrderState(Order.ORDER_FAILED)
        getCallback().onPayFailed()
    }

    open fun callPayCanceled() {
        mOrder.setOrderState(Order.ORDER_CANCEL)
        getCallback().onPayCanceled()
    }

    open fun put(key: String, value: Any) {
        hashMap.put(key, value)
    }

    open fun get(key: String): Any? = hashMap.get(key)

    //平台特殊字段
    protected var payField: String = "pay"

    //额外参数
    protected var payExtra: PayExtra = PayExtra()
}
