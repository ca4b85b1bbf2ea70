/*
 * Game.init must come first: it gives AndroidUtils its context and creates the shared DelegateSdk
 * kept in sdk, which every other method here forwards to. Any call before init fails on a null
 * sdk. Init hands the callback to that SDK, then lets a loader choose between onInitSuccess and
 * onInitFailed. The Activity methods pass each lifecycle call on unchanged.
 */
package valmelor.mobile.framework;

import android.content.Intent;
import android.content.res.Configuration;

import valmelor.mobile.framework.callback.Callback;
import valmelor.mobile.framework.internal.DefaultLoader;
import valmelor.mobile.framework.internal.DefaultSdk;
import valmelor.mobile.framework.internal.DelegateSdk;
import valmelor.mobile.framework.internal.ILoader;
import valmelor.mobile.framework.object.User;
import valmelor.mobile.framework.utils.AndroidUtils;

/**
 * The SDK's entry: Game starts it and signs the player in and out, Activity hands the host
 * activity's lifecycle on to the platform SDK.
 */
public class KyGameSdk {

    /**
     * Set by Game.init. A second init replaces it with a fresh DefaultSdk and drops the old one's
     * state.
     */
    static DelegateSdk sdk;

    public static class Game {

        /**
         * Shows the splash and loads the base library, then reports onInitSuccess or onInitFailed.
         */
        public static void init(final android.app.Activity activity, final Callback callback) {
            // This must come before the rest, since Configuration and assetsDrawable read assets
            // through this context.
            AndroidUtils.init(activity);
            sdk = new DefaultSdk();
            // logout later reads this same callback back through getCallback.
            sdk.init(activity, callback);
            final ILoader loader = new DefaultLoader();
            loader.init(activity, new ILoader.Result() {
                @Override
                public void onResult(boolean success) {
                    // release runs only after a successful load, and only after onInitSuccess. A
                    // failed load reports onInitFailed and leaves the loader unreleased.
                    if (success) {
                        callback.onInitSuccess();
                        loader.release();
                    } else {
                        callback.onInitFailed();
                    }
                }
            });
        }

        public static void login() {
            sdk.login();
        }

        public static void logout() {
            sdk.logout();
            // onLogout fires as soon as the SDK's logout returns, without waiting on any result.
            sdk.getCallback().onLogout();
        }

        public static User user() {
            return sdk.user();
        }
    }

    public static class Activity {

        public static void onCreate() {
            sdk.onCreate();
        }

        public static void onStart() {
            sdk.onStart();
        }

        public static void onRestart() {
            sdk.onRestart();
        }

        public static void onResume() {
            sdk.onResume();
        }

        public static void onPause() {
            sdk.onPause();
        }

        public static void onStop() {
            sdk.onStop();
        }

        public static void onDestroy() {
            sdk.onDestroy();
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            sdk.onConfigurationChanged(newConfig);
        }

        public static void onNewIntent(Intent intent) {
            sdk.onNewIntent(intent);
        }

        public static void onBackPressed() {
            sdk.onBackPressed();
        }
    }
}
