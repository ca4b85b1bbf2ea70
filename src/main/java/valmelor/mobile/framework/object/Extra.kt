package valmelor.mobile.framework.`object`

/**
 * The role data that the game submits to the SDK.
 */
class Extra
