package valmelor.mobile.framework.http.bean

/**
 * The pay answer: the server's order and what the platform's billing needs for it.
 */
class BeanPay(val data: Data? = null) : Bean() {

    /**
     * A missing field stays empty. Java reads isUserId through getIsUserId().
     */
    class Data(
        val tradeSn: String = "",
        val notifyurl: String = "",
        val accessKey: String = "",
        val orderToken: String = "",
        @get:JvmName("getIsUserId") val isUserId: String = ""
    )
}
