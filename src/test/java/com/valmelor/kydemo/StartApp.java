package com.valmelor.kydemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valmelor.mobile.framework.GameHost;

/**
 * Starts the app as Android does, with Robolectric as its host and the game server stand-in on
 * 127.0.0.1, and prints what the screen shows. Not one of the tests: run it with `mvn -q verify -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Game server stand-in: " + GameHost.server.url());
        GameActivity activity = GameHost.start();
        print("After login", activity);

        WebView webView = activity.findViewById(R.id.webView);
        // No real page loads under Robolectric, so the client's finish callback is called by hand
        // to run what the activity does when the game page is done.
        webView.getWebViewClient().onPageFinished(webView, BuildConfig.URL);
        // The paused main looper does not run delayed posts by itself; idleFor moves its clock
        // three seconds and runs everything due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("Three seconds after the game page finished", activity);
    }

    private static void print(String title, GameActivity activity) {
        System.out.println("== " + title);
        print(activity.findViewById(android.R.id.content), "");
        System.out.println("URL loaded: " + GameHost.lastUrl(activity.findViewById(R.id.webView)));
        System.out.println("Toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Dialogs: " + activity.getFragmentManager().getFragments());
    }

    /**
     * Walks the tree depth first, indenting two spaces per level. A view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no name, since NO_ID has no resource entry to look up.
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text);
        // The X5 WebView is a ViewGroup, but its inner views are not walked, so the dump stops at
        // the WebView itself.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
