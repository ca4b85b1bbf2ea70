/*
 * Holds a static varargs main whose body performs no work.
 */
package valmelor.mobile.framework.h5;

public class Html5Main {

    public static void main(String... args) {
    }
}
