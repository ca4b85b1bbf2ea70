package valmelor.mobile.framework.internal

import valmelor.mobile.framework.`object`.Order
import valmelor.mobile.framework.`object`.Pay

/**
 * Payment side of the SDK; pay needs the server's order first.
 */
interface IPay {
    /** Charges through the platform's own billing, once the server has made the order. */
    fun pay(pay: Pay)
    fun pay(pay: Pay, map: Map<String, String>?)
    fun order(): Order
}
