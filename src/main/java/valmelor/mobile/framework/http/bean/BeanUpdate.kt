/*
 * A separate answer type that holds only Bean's result and error.
 */
package valmelor.mobile.framework.http.bean

class BeanUpdate : Bean()
