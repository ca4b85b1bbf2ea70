/*
 * An answer type that adds nothing to Bean's result and error.
 */
package valmelor.mobile.framework.http.bean

class BeanExtra : Bean()
