/*
 * Answers one page call: apply builds a script URL from the stored callback id and the JSON result
 * and has the WebView load it on the main thread, so apply may be called from any thread.
 */
package com.valmelor.kydemo.bridge;

import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Answers one bridge call: the page's JSBridge.onFinish gets the call's id and the JSON result.
 */
public class Callback {

    private final WebView webView;
    private final String callbackId;

    public Callback(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void apply(JSONObject jsonObject) {
        // The id goes in single quotes, and the JSON's text is inlined as an object literal.
        final String url = "javascript:JSBridge.onFinish('" + callbackId + "', " + jsonObject + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }
}
