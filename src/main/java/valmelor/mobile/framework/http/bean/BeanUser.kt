package valmelor.mobile.framework.http.bean

/**
 * The login answer: code 0 with the issued session, else the error.
 */
class BeanUser(val code: Int = 0, val error: String? = null, val data: Data? = null) {

    /**
     * Missing fields stay empty. Unlike Bean, success here is code 0.
     */
    class Data(val userId: String = "", val userName: String = "", val accessToken: String = "")
}
