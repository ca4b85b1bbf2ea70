package com.didi.virtualapk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Stand-in for VirtualAPK's PluginManager (the plugin host is not rebuilt): loadPlugin accepts an
 * APK, a zip holding AndroidManifest.xml, and throws for anything else.
 */
public class PluginManager {

    private static PluginManager instance;

    public static synchronized PluginManager getInstance(Context base) {
        if (instance == null) {
            instance = new PluginManager(base);
        }
        return instance;
    }

    private PluginManager(Context context) {
        Systems.context = context.getApplicationContext();
    }

    /**
     * This stub only checks for a manifest entry, unlike VirtualAPK, which loads the plugin.
     */
    public void loadPlugin(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            if (zip.getEntry("AndroidManifest.xml") == null) {
                throw new IOException(apk + " is not an APK");
            }
        }
    }
}
