/*
 * Exposes one entry point that accepts an Android Context; its body performs no work.
 */
package valmelor.mobile.framework.h5

import android.content.Context

object Html5Support {
    fun setSupportHtml5(context: Context) {
    }
}
