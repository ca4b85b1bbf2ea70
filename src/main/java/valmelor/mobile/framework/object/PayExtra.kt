package valmelor.mobile.framework.`object`

/**
 * Values from the server's pay answer that the platform's billing needs (accessKey, orderToken, unionId).
 */
class PayExtra : HashMap<String, String>()
