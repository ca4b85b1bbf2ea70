/*
 * service() rereads Configuration's host on each call and rebuilds the Retrofit client only when
 * that host differs from the one the current api was built for, so a host changed at runtime takes
 * effect on the next call.
 */
package valmelor.mobile.framework.http

import valmelor.mobile.framework.configuration.Configuration
import valmelor.mobile.support.retrofit2.Retrofit
import valmelor.mobile.support.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import valmelor.mobile.support.retrofit2.converter.gson.GsonConverterFactory

/**
 * KYAPI on the game server that Configuration names, built again when that host changes.
 */
object KYService {
    private var host: String? = null
    private lateinit var api: KYAPI

    @JvmStatic
    fun service(): KYAPI {
        val host = Configuration.impl().host
        // The stored host starts null, so the first call always builds.
        if (host != this.host) {
            api = Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(KYAPI::class.java)
            this.host = host
        }
        return api
    }
}
