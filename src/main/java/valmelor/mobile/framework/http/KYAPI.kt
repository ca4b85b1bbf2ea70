/*
 * Declares the form-encoded POST endpoints the SDK calls, each returning an Observable of its
 * response bean; login, role update and pay send a field map built by the caller, while update
 * sends a single field.
 */
package valmelor.mobile.framework.http

import valmelor.mobile.framework.http.bean.Bean
import valmelor.mobile.framework.http.bean.BeanExtra
import valmelor.mobile.framework.http.bean.BeanPay
import valmelor.mobile.framework.http.bean.BeanUpdate
import valmelor.mobile.framework.http.bean.BeanUser
import valmelor.mobile.support.retrofit2.http.Field
import valmelor.mobile.support.retrofit2.http.FieldMap
import valmelor.mobile.support.retrofit2.http.FormUrlEncoded
import valmelor.mobile.support.retrofit2.http.POST
import valmelor.mobile.support.retrofit2.http.Path
import valmelor.mobile.support.rxjava.Observable

interface KYAPI {

    @FormUrlEncoded
    @POST("index/login")
    fun putLogin(@FieldMap map: Map<String, String>): Observable<BeanUser>

    @FormUrlEncoded
    @POST("index/updategame")
    fun putUpdate(@Field("isid") fxid: String): Observable<BeanUpdate>

    @FormUrlEncoded
    @POST("index/updateRole")
    fun putExtra(@FieldMap map: Map<String, String>): Observable<BeanExtra>

    @FormUrlEncoded
    @POST("index/{payField}")
    fun putPay(@FieldMap map: Map<String, String>, @Path("payField") payField: String = "pay"): Observable<BeanPay>

    @FormUrlEncoded
    @POST("{field}")
    fun post(@Path("field") field: String, @FieldMap map: Map<String, String>): Observable<Bean>

    companion object {
        val HOST = "https://gateway.example"
    }

}
