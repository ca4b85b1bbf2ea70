/*
 * Holds the context from init for code that has no activity at hand. getContext and assetsDrawable
 * need init first, while dp uses system metrics and works at any time.
 */
package valmelor.mobile.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AndroidUtils {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the activity, so this static field never keeps an
        // activity alive.
        AndroidUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Decodes an image from assets; null when it is missing.
     */
    public static Bitmap assetsDrawable(String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    public static int dp(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1dp at density 2.625 gives 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
