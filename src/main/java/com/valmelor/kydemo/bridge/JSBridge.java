/*
 * register fills one static table shared by every WebView, so a name must be registered before the
 * page sends it. callJava always returns an empty string, and answers go back through the Callback
 * it builds.
 */
package com.valmelor.kydemo.bridge;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Carries the page's prompt() messages, JSBridge://&lt;name&gt;:&lt;callbackId&gt;/&lt;method&gt;?&lt;json params&gt;,
 * to the static jsCall of the class registered under that name.
 */
public class JSBridge {

    private static final Map<String, Class<? extends IBridge>> exposed = new HashMap<>();

    public static void register(String name, Class<? extends IBridge> clazz) {
        exposed.put(name, clazz);
    }

    public static String callJava(WebView webView, String message) {
        Uri uri = Uri.parse(message);
        // Any other scheme, or a name that was never registered, gives no class, and the message
        // is dropped.
        Class<? extends IBridge> clazz = "JSBridge".equals(uri.getScheme()) ? exposed.get(uri.getHost()) : null;
        if (clazz != null) {
            try {
                JSONObject params = new JSONObject(uri.getQuery() == null ? "{}" : uri.getQuery());
                // The port is read as the callback id, so only a numeric id comes through, else
                // -1. The path without its leading slash is the method name.
                clazz.getMethod("jsCall", String.class, View.class, JSONObject.class, Callback.class)
                        .invoke(null, uri.getPath().substring(1), webView, params, new Callback(webView, String.valueOf(uri.getPort())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
