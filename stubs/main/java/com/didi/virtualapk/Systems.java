package com.didi.virtualapk;

import android.content.Context;

/**
 * Stand-in for VirtualAPK's Systems (the plugin host is not rebuilt): the context PluginManager was made with.
 */
public class Systems {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
