/*
 * impl() builds the single instance on its first call, so AndroidUtils must hold a context by
 * then; later calls return the cached instance. Keys missing from the file fall back to the
 * defaults given here.
 */
package valmelor.mobile.framework.configuration

import java.util.Properties
import valmelor.mobile.framework.http.KYAPI
import valmelor.mobile.framework.utils.AndroidUtils

/**
 * The SDK's settings, read once from assets/valmelor.resources/configuration.properties.
 */
class Configuration private constructor(properties: Properties) {
    val appId: String = properties.getProperty("appId", "")
    /**
     * Only the word true, in any letter case, reads as true.
     */
    val isPortrait: Boolean = properties.getProperty("portrait", "true").toBoolean()

    /** The game server's address. */
    var host: String = properties.getProperty("host", KYAPI.HOST)

    companion object {
        private var impl: Configuration? = null

        fun impl(): Configuration {
            return impl ?: Configuration(Properties().apply {
                AndroidUtils.getContext().assets.open("valmelor.resources/configuration.properties").use { load(it) }
            }).also { impl = it }
        }
    }
}
