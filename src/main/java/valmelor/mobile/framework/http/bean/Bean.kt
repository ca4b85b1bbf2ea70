package valmelor.mobile.framework.http.bean

/**
 * A server answer: result 0 when it succeeded, else the error.
 */
open class Bean(val result: Int = 0, val error: String? = null)
