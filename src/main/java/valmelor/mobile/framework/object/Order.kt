/*
 * Built by chaining setters, each of which returns this same Order, so one expression can fill it.
 * Only the state and the error message have getters; the id and price are set but never read here.
 */
package valmelor.mobile.framework.`object`

/**
 * The last pay's order: its state, id, price and the reason it failed.
 */
class Order {
    private var orderState: Int = 0
    private var orderId: String = ""
    private var orderPrice: String = ""
    private var errorMessage: String = ""

    fun getOrderState(): Int {
        return orderState
    }

    fun getErrorMessage(): String {
        return errorMessage
    }

    fun setOrderState(orderState: Int): Order {
        this.orderState = orderState
        return this
    }

    fun setOrderId(orderId: String): Order {
        this.orderId = orderId
        return this
    }

    fun setOrderPrice(orderPrice: String): Order {
        this.orderPrice = orderPrice
        return this
    }

    fun setErrorMessage(errorMessage: String): Order {
        this.errorMessage = errorMessage
        return this
    }

    companion object {
        /**
         * States start at 1, so a new Order's state of 0 matches none of them until setOrderState
         * runs.
         */
        val ORDER_SUCCESS = 1
        val ORDER_FAILED = 2
        val ORDER_CANCEL = 3
    }
}
