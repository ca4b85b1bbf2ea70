package com.valmelor.kydemo.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.valmelor.kydemo.BuildConfig;
import com.valmelor.kydemo.GameActivity;
import com.valmelor.kydemo.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valmelor.mobile.framework.GameHost;
import valmelor.mobile.framework.KyGameSdk;
import valmelor.mobile.framework.object.User;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    private GameActivity activity;
    private WebView webView;

    @Before
    public void start() {
        activity = GameHost.start();
        webView = activity.findViewById(R.id.webView);
    }

    /** The page's prompt(message), as the system WebView hands it to X5 and GameActivity. */
    private void prompt(String message) {
        // X5 wraps a system WebView; the chrome client that GameActivity registered is held by
        // that inner view's shadow.
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        // The prompt must be reported handled, and its result confirmed with an empty string, or
        // getStringResult would not read "".
        assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, BuildConfig.URL, message, "", result));
        assertEquals("", result.getStringResult());
    }

    /** Prompts, then returns what the page was answered. */
    private String call(String message) {
        prompt(message);
        // The answer is posted to the main thread, so the looper is idled before the last loaded
        // URL is read.
        shadowOf(getMainLooper()).idle();
        return GameHost.lastUrl(webView);
    }

    /** The data of the page's answer for callback id. */
    private static JSONObject answer(String url, String callbackId) throws Exception {
        // The answer has the form javascript:JSBridge.onFinish('<id>', <json>). The JSON is what
        // lies between the prefix and the final ")", e.g. "{...}" out of "...onFinish('1',
        // {...})".
        String prefix = "javascript:JSBridge.onFinish('" + callbackId + "', ";
        assertTrue(url, url.startsWith(prefix));
        JSONObject answer = new JSONObject(url.substring(prefix.length(), url.length() - 1));
        assertEquals(0, answer.getInt("result"));
        assertEquals("success", answer.getString("error"));
        return answer.getJSONObject("data");
    }

    @Test
    public void toastShowsTheMessage() throws Exception {
        answer(call("JSBridge://bridge:1/toast?{\"msg\":\"你好\"}"), "1");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userAnswersTheSignedInSession() throws Exception {
        JSONObject data = answer(call("JSBridge://bridge:2/user?{}"), "2");
        User user = KyGameSdk.Game.user();
        // The bridge names the user id "uid" and the access token "sid".
        assertEquals(user.getUserId(), data.getString("uid"));
        assertEquals(user.getAccessToken(), data.getString("sid"));
    }

    @Test
    public void gameAnswersNotInstalled() throws Exception {
        JSONObject data = answer(call("JSBridge://bridge:3/game?{}"), "3");
        assertEquals("0", data.getString("install"));
        assertEquals("0", data.getString("version"));
    }

    @Test
    public void refreshReloadsThePage() throws Exception {
        answer(call("JSBridge://bridge:4/refresh?{}"), "4");
        assertEquals(1, shadowOf((android.webkit.WebView) webView.getView()).getReloadInvocations());
    }

    @Test
    public void logoutClearsUserAndSignsInAgain() {
        // The page is first finished and the looper run three seconds so the login background is
        // hidden. Its later VISIBLE state then shows that logout brought it back.
        webView.getWebViewClient().onPageFinished(webView, BuildConfig.URL);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.findViewById(R.id.loginBackground).getVisibility());
        String token = KyGameSdk.Game.user().getAccessToken();
        // A cookie is planted so the null afterwards proves that logout cleared it.
        CookieManager.getInstance().setCookie(BuildConfig.URL, "sid=1");

        // No idling follows the prompt, so these checks show logout acts while the prompt is
        // handled.
        prompt("JSBridge://bridge:5/logout?{}");
        assertFalse(GameHost.sdk().isLogined());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBackground).getVisibility());
        assertNull(CookieManager.getInstance().getCookie(BuildConfig.URL));

        // Signing in again happens later on the looper; the new session must carry a different
        // token.
        GameHost.waitFor(() -> GameHost.sdk().isLogined());
        assertFalse(token.equals(KyGameSdk.Game.user().getAccessToken()));
        assertEquals(View.GONE, activity.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void unregisteredNameOrUnknownMethodCallsNothing() {
        // The page still showing BuildConfig.URL means no onFinish answer was loaded for the
        // unregistered name "other" or the unknown method "pay".
        assertEquals(BuildConfig.URL, call("JSBridge://other:6/toast?{\"msg\":\"x\"}"));
        assertEquals(BuildConfig.URL, call("JSBridge://bridge:7/pay?{}"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((android.webkit.WebView) webView.getView()).getReloadInvocations());
    }
}
