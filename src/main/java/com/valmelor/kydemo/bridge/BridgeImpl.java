/*
 * Routes calls named by a string to native actions: jsCall maps the name to one of five handlers,
 * and each handler replies through the optional Callback with an envelope built by getJSONObject.
 * The static name list is filled on the first call. Its positions decide which switch case runs,
 * so a new name must go at the end with a matching case. Unknown names hit the default case and
 * get no reply. The handlers show a toast, read or log out the SDK user through KyGameSdk.Game,
 * check a package, or reload the view.
 */
package com.valmelor.kydemo.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import valmelor.mobile.framework.KyGameSdk;

public class BridgeImpl implements IBridge {

    /**
     * Lookup table whose positions 0 to 4 match the switch cases in jsCall.
     */
    private static List<String> methods = new ArrayList<>();

    public static void jsCall(String method, View webView, JSONObject params, Callback callback) {
        // Lazy fill; the size check keeps the five names from being added again on later calls.
        if (methods.size() == 0) {
            methods.add("toast");
            methods.add("user");
            methods.add("game");
            methods.add("logout");
            methods.add("refresh");
        }
        // indexOf returns -1 for a name not in the list, e.g. "share", which lands in default, so
        // no callback fires.
        switch (methods.indexOf(method)) {
            case 0:
                toast(webView, params, callback);
                break;
            case 1:
                user(webView, params, callback);
                break;
            case 2:
                game(webView, params, callback);
                break;
            case 3:
                logout(webView, params, callback);
                break;
            case 4:
                refresh(webView, params, callback);
                break;
            default:
                break;
        }
    }

    private static void toast(View webView, JSONObject params, Callback callback) {
        // optString yields an empty string when "msg" is missing, so a toast is still shown;
        // params itself must not be null.
        String msg = params.optString("msg");
        Toast.makeText(webView.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            try {
                JSONObject object = new JSONObject();
                // The data payload is fixed sample pairs, not derived from the toast.
                object.put("key", "value");
                object.put("key1", "value1");
                callback.apply(getJSONObject(0, "success", object));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private static void logout(View webView, JSONObject params, Callback callback) {
        KyGameSdk.Game.logout();
        if (callback != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", "value");
                object.put("key1", "value1");
                callback.apply(getJSONObject(0, "success", object));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private static void user(View webView, JSONObject params, Callback callback) {
        Log.e("TAG", "user");
        // The user id and access token go back to the caller under the keys uid and sid.
        String uid = KyGameSdk.Game.user().getUserId();
        String sid = KyGameSdk.Game.user().getAccessToken();

        if (callback != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", uid);
                object.put("sid", sid);
                callback.apply(getJSONObject(0, "success", object));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private static void game(View webView, JSONObject params, Callback callback) {
        String packageName = params.optString("package");
        // Only an empty or missing "package" gets a reply, with install and version both "0"; a
        // non-empty name returns without calling the callback.
        if (TextUtils.isEmpty(packageName)) {
            JSONObject object = new JSONObject();
            try {
                object.put("install", "0");
                object.put("version", "0");
                if (callback != null) {
                    callback.apply(getJSONObject(0, "success", object));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the reply envelope {result, error, data}; every handler here passes 0 and "success".
     * putOpt skips data when it is null, and a failed put makes this return null, so
     * callback.apply can receive null.
     */
    private static JSONObject getJSONObject(int result, String error, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("error", error);
            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    private static void refresh(View webView, JSONObject params, Callback callback) {
        // Only the SDK WebView type is reloaded; any other view still gets the success reply.
        if (webView instanceof WebView) {
            ((WebView) webView).reload();
        }
        if (callback != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", "value");
                object.put("key1", "value1");
                callback.apply(getJSONObject(0, "success", object));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
