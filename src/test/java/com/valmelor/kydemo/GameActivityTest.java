/*
 * Robolectric tests that drive the game activity through GameHost against GameHost.server, from
 * base-library loading and login through the loading screen, the quit dialog and link handling.
 * Posted main-thread work runs only when a test idles the shadow main looper, and that is how the
 * tests step through delays. Some state outlives a test, so reset restores the sign-in switch
 * after each one.
 */
package com.valmelor.kydemo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformService;
import server.GameServer;
import valmelor.mobile.framework.GameHost;
import valmelor.mobile.framework.KyGameSdk;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.internal.DefaultLoader;
import valmelor.mobile.framework.object.User;
import valmelor.mobile.framework.widget.SplashImageView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @After
    public void reset() {
        // The switch is static state on PlatformService; left on, it would cancel sign-in in later
        // tests.
        PlatformService.setCancelSignIn(false);
    }

    private static boolean loadingShown(GameActivity activity) {
        // The loading screen is a fragment, so the test looks for it in the fragment manager, not
        // by view id.
        return activity.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingView);
    }

    @Test
    public void startLoadsBaseLibraryThenLogsInAndLoadsGame() {
        GameActivity activity = GameHost.start();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(BuildConfig.URL, GameHost.lastUrl(webView));
        // After an automatic login, the manual login button stays hidden while the login
        // background and the loading screen cover the page.
        assertEquals(View.GONE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBackground).getVisibility());
        assertTrue(loadingShown(activity));
        // The server saw the login call, and the user it issued is a guest with a token.
        assertTrue(GameHost.server.requests.contains("index/login"));
        User user = KyGameSdk.Game.user();
        assertTrue(user.getUserName().startsWith("guest-"));
        assertFalse(user.getAccessToken().isEmpty());
    }

    @Test
    public void unreadableBaseLibraryFailsInitAndKeepsSplash() throws Exception {
        // Text where the library file should be cannot load. The request count is taken first so
        // that any later server call would show.
        File library = new File(RuntimeEnvironment.getApplication().getDir("xkfx.temp", Context.MODE_PRIVATE), "app.apk");
        Files.write(library.toPath(), "not an apk".getBytes());
        int requests = GameHost.server.requests.size();

        GameActivity activity = GameHost.launch(GameHost.server.url()).get();
        // The load finishes through async tasks, so they are run to the end before the checks.
        GameHost.finishAsyncTasks();

        // A failed init creates no web view and sends nothing to the server.
        assertNull(activity.findViewById(R.id.webView));
        assertEquals(requests, GameHost.server.requests.size());
        LinearLayout dots = activity.findViewById(DefaultLoader.ll_splash_loading);
        // The splash stays: the loading row has four children, the splash image with a drawable
        // sits at index 0 of its parent, the progress row is invisible and the web layout is gone.
        assertEquals(4, dots.getChildCount());
        View splash = ((ViewGroup) dots.getParent()).getChildAt(0);
        assertTrue(splash instanceof SplashImageView);
        assertNotNull(((ImageView) splash).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(DefaultLoader.ll_splash_progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(DefaultLoader.ll_splash_weblayout).getVisibility());
    }

    @Test
    public void updatedAppReplacesTheOldBaseLibrary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File library = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE), "app.apk");
        Files.write(library.toPath(), "old base library".getBytes());
        // The library is a minute older than the app's recorded update time. These same non-APK
        // bytes make init fail in the test above, so a web view here shows the file was replaced.
        library.setLastModified(System.currentTimeMillis() - 60_000);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime =
                System.currentTimeMillis();

        GameActivity activity = GameHost.start();
        assertNotNull(activity.findViewById(R.id.webView));
    }

    @Test
    public void copyBroughtToFrontFinishesWithoutTouchingTheSdk() {
        // Clearing the SDK first lets the final null check show that the copy never created one.
        GameHost.forgetSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<GameActivity> copy = Robolectric.buildActivity(GameActivity.class, intent).create();
        assertTrue(copy.get().isFinishing());
        copy.destroy();
        assertNull(GameHost.sdk());
    }

    @Test
    public void failedLoginToastsItsReasonAndKeepsLoginButton() {
        // With the server stopped, automatic login fails with a toast saying the user info could
        // not be fetched, and the login button stays visible.
        GameServer down = GameHost.newServer();
        down.stop();
        GameActivity activity = GameHost.launch(down.url()).get();
        GameHost.waitFor(() -> "无法获取用户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());

        // The next request goes to the live server, since KYService rebuilds its client when
        // Configuration's host changes.
        Configuration.Companion.impl().setHost(GameHost.server.url());
        // A success carrying an empty account is rejected with an account-empty toast and leaves
        // the SDK not logged in.
        GameHost.sdk().callLoginSuccess(Map.of("isid", "567", "account", ""));
        GameHost.waitFor(() -> "账号为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GameHost.sdk().isLogined());

        // With sign-in set to cancel, a click sends no request. Idling the looper before counting
        // lets any posted work run first.
        PlatformService.setCancelSignIn(true);
        int requests = GameHost.server.requests.size();
        activity.findViewById(R.id.loginButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(requests, GameHost.server.requests.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void finishedPageHidesLoadingAfterThreeSeconds() {
        GameActivity activity = GameHost.start();
        WebView webView = activity.findViewById(R.id.webView);

        // Calling onPageFinished directly starts the delayed hide. At 2.9s the login background
        // still shows, and by 3.1s it and the loading fragment are gone.
        webView.getWebViewClient().onPageFinished(webView, BuildConfig.URL);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBackground).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.findViewById(R.id.loginBackground).getVisibility());
        assertFalse(loadingShown(activity));
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsTheGame() {
        GameActivity activity = GameHost.start();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels the quit: the dialog closes and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadsGoToDownloadManagerAndOtherSchemesToTheSystem() {
        GameActivity activity = GameHost.start();
        WebView webView = activity.findViewById(R.id.webView);

        // The shadow's download listener is read from the android WebView that the wrapper returns
        // from getView.
        shadowOf((android.webkit.WebView) webView.getView()).getDownloadListener().onDownloadStart(
                "https://h5.game.example/files/client.apk", "ua", "", "application/vnd.android.package-archive", 1024);
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        // Exactly one request is queued, and it saves under the URL's last path segment.
        assertEquals("client.apk", shadowOf(downloads.getRequest(0)).getDestination().getLastPathSegment());

        // An https link stays in the web view and starts no activity.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.game.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A non-web scheme is consumed and sent to the system as an ACTION_VIEW intent carrying
        // the same URI.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://dl/business", intent.getDataString());
    }
}
