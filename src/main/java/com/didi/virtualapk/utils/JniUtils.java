/*
 * Always returns an empty CPU architecture string; the getContext() result is discarded.
 */
package com.didi.virtualapk.utils;

import com.didi.virtualapk.Systems;

public class JniUtils {
    public static String getCpuArch() {
        Systems.getContext();
        return "";
    }
}
