package valmelor.mobile.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.valmelor.kydemo.GameActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.internal.DelegateSdk;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.framework.utils.AndroidUtils;

/**
 * Test helper: the game server stand-in, and GameActivity started as the launcher starts it.
 */
public final class GameHost {

    /**
     * One server is shared by every test in the JVM, so its requests list keeps growing; tests
     * compare its size before and after.
     */
    public static final GameServer server = newServer();

    public static GameServer newServer() {
        try {
            return new GameServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the host setting at the given server and launches GameActivity. */
    public static ActivityController<GameActivity> launch(String host) {
        AndroidUtils.init(RuntimeEnvironment.getApplication());
        Configuration.Companion.impl().setHost(host);
        // setup() takes the activity through create, start and resume, as a launch does.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Launches GameActivity against the server stand-in and waits for the login. */
    public static GameActivity start() {
        GameActivity activity = launch(server.url()).get();
        // Login goes through the server on another thread and ends on the main looper, so the loop
        // keeps pumping that looper.
        waitFor(() -> sdk().isLogined());
        return activity;
    }

    /** A pay with every required field set. */
    public static Pay pay() {
        // Every required field is non-empty, because pay fails on an empty one without asking the
        // server; buyNum 3 is sent as "3".
        return new Pay().setProductId("p60").setProductName("钻石").setProductDesc("60钻石").setPrice("6")
                .setOrderId("g-1").setBuyNum(3).setCoinNum("60").setServerID("s1").setServerName("一区")
                .setRoleID("r1").setRoleName("勇士").setRoleLevel("10").setVip("2");
    }

    public static DelegateSdk sdk() {
        return KyGameSdk.sdk;
    }

    /** Leaves the SDK unstarted, as in a new process. */
    public static void forgetSdk() {
        KyGameSdk.sdk = null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock time is used because the HTTP work runs on real threads, which the looper
        // clock does not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep gives background threads time to post before the next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the AsyncTasks started so far, then delivers their results. */
    public static void finishAsyncTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks in order, so the latch opens only after every task queued
        // earlier has finished; idle then runs their main-thread results.
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page itself loaded last, through X5's system WebView. */
    public static String lastUrl(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }
}
