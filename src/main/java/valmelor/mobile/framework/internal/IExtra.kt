/*
 * Hands the game's role data to the SDK and gives an Extra back.
 */
package valmelor.mobile.framework.internal

import valmelor.mobile.framework.`object`.Extra

interface IExtra {
    fun extra(): Extra
    fun submit(extra: Extra)
}
