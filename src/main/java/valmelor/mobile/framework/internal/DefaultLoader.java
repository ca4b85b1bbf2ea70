/*
 * Shows a splash screen while a bundled plugin APK is copied out of the assets in the background
 * and loaded through PluginManager, then reports success or failure to the Result on the main
 * thread. init builds the UI first and then starts the copy. showUi replaces the activity's
 * content with a layered layout. It has a splash image, four animated dots with a status text, and
 * a hidden progress bar that stops the dot animation once progress rises above zero. A hidden
 * notice panel holds a WebView and a close button. Key views get public fixed ids so they can be
 * looked up by id. release cancels the animator and recycles the splash bitmap.
 */
package valmelor.mobile.framework.internal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.virtualapk.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.utils.AndroidUtils;
import valmelor.mobile.framework.utils.LogCompat;
import valmelor.mobile.framework.widget.ProgressView;
import valmelor.mobile.framework.widget.SplashImageView;

public class DefaultLoader implements ILoader {

    @Override
    public void init(@NotNull Activity activity, @NotNull final Result result) {
        LogCompat.logD("开始加载闪屏");
        showUi(activity);
        LogCompat.logD("开始加载基础库");
        // Runs asynchronously; init returns before the library is loaded, and result.onResult is
        // called later.
        releaseLibrary(activity, result);
    }


    /**
     * Kept as fields so release can cancel the animator and recycle the splash bitmap; mClose is
     * not recycled there.
     */
    Bitmap mBitmap;
    Bitmap mClose;
    ValueAnimator mAnimator;

    /**
     * Asset path is chosen by orientation from Configuration; being protected, a subclass can
     * override it to use another image.
     */
    protected String getSplashImage() {
        return Configuration.Companion.impl().isPortrait() ? "valmelor.resources/images/portrait.png" : "valmelor.resources/images/landscape.png";
    }

    @Override
    public void release() {
        // The null checks cover a release that happens before showUi has run.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Recycling is wrapped so any exception from it is ignored.
        try {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
    }

    private void showUi(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        mBitmap = AndroidUtils.assetsDrawable(getSplashImage());
        mClose = AndroidUtils.assetsDrawable("valmelor.resources/images/com_valmelor_realsdk_close_white.png");
        // A missing splash asset leaves the background empty instead of failing.
        if (mBitmap != null) {
            SplashImageView imageView = new SplashImageView(activity);
            relativeLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(mBitmap);
        }


        // Dot row, 14dp tall and 20dp above the bottom edge.
        LinearLayout linearLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp(14));
        linearLayout.setGravity(Gravity.CENTER);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp.bottomMargin = AndroidUtils.dp(20);
        relativeLayout.addView(linearLayout, rp);
        linearLayout.setId(ll_splash_loading);
        TextView textView = new TextView(activity);
        // Status text sits 6.5dp from the bottom, below the dot row.
        RelativeLayout.LayoutParams rp0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp0.bottomMargin = AndroidUtils.dp(6.5F);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText("加载中");
        textView.setId(tv_splash_message);
        relativeLayout.addView(textView, rp0);
        // Four dots; the animator below indexes children 0 to 3, so the count must stay four.
        createTab(linearLayout);
        createTab(linearLayout);
        createTab(linearLayout);
        createTab(linearLayout);
        // A disabled dot draws in the highlight color from createDrawable, so dot 0 starts lit.
        linearLayout.getChildAt(0).setEnabled(false);
        // ofInt(0, 4) repeats forever over 1400 ms; the value 4 appears only at the end of each
        // cycle and is skipped by the range check below.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int i = (int) valueAnimator.getAnimatedValue();
                if (i >= 0 && i <= 3) {
                    linearLayout.getChildAt(i).setEnabled(false);
                    // Lights dot i and clears the one before it, wrapping so that at i = 0 the
                    // previous dot is 3.
                    linearLayout.getChildAt(i - 1 < 0 ? 3 : i - 1).setEnabled(true);
                }


            }
        });
        animator.start();
        mAnimator = animator;


        // Progress row takes the same bottom spot as the dots and starts INVISIBLE; it is added
        // later, so its white background draws over the dots once shown.
        LinearLayout linearLayout2 = new LinearLayout(activity);
        RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp(14));
        linearLayout2.setGravity(Gravity.CENTER);
        rp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp2.bottomMargin = AndroidUtils.dp(20);
        relativeLayout.addView(linearLayout2, rp2);
        linearLayout2.setBackgroundColor(Color.WHITE);
        linearLayout2.setPadding(AndroidUtils.dp(16), 0, AndroidUtils.dp(16), 0);
        ProgressView progressView = new ProgressView(activity);
        linearLayout2.addView(progressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressView.setProgress(0.0f);
        progressView.setProgressTextColor(Color.parseColor("#FF8200"));
        linearLayout2.setId(ll_splash_progress);
        linearLayout2.setVisibility(View.INVISIBLE);
        progressView.setOnProgressBarListener(new ProgressView.OnProgressBarListener() {
            @Override
            public void onProgressChange(float fraction, int height) {
                // The first positive progress stops the dot animation; animator is a final local
                // so this later callback can reach it.
                if (fraction > 0 && animator.isRunning()) {
                    animator.cancel();
                }
            }
        });


        LinearLayout layout = new LinearLayout(activity);
        layout.setId(ll_splash_weblayout);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Panel width is 80% of the shorter screen side, e.g. 1080x1920 gives 864 px. Of its fixed
        // 284dp height, the 48dp title and the 231dp WebView take 279dp.
        int webWidth = (int) (width > height ? height * 0.8F : width * 0.8F);
        RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(webWidth, AndroidUtils.dp(284));
        rp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(layout, rp3);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(1, 0, 1, 0);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(AndroidUtils.dp(4));
        shape.setColor(Color.parseColor("#34C083"));
        shape.setStroke(1, Color.parseColor("#999999"));
        layout.setBackgroundDrawable(shape);
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(19);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        title.setText("公告");
        RelativeLayout layout1 = new RelativeLayout(activity);
        layout.addView(layout1, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp(48));
        layout1.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mClose != null) {
            ImageView imageView = new ImageView(activity);
            int px = AndroidUtils.dp(14);
            imageView.setPadding(px, px, px, px);
            imageView.setImageBitmap(mClose);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AndroidUtils.dp(48), AndroidUtils.dp(48));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout1.addView(imageView, lp);
            // The close button exists only when its asset loaded, so a lookup by iv_close_notify
            // can return null.
            imageView.setId(iv_close_notify);
        }


        WebView webView = new WebView(activity);
        layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp(231));
        // The notice panel starts GONE.
        layout.setVisibility(View.GONE);


        activity.setContentView(relativeLayout);
    }

    /**
     * Fixed view ids set in showUi; they are public so the splash views can be found by these ids.
     */
    @IdRes
    public static final int tv_splash_message = 2130772225;

    @IdRes
    public static final int ll_splash_loading = 2130772226;

    @IdRes
    public static final int ll_splash_progress = 2130772227;

    @IdRes
    public static final int ll_splash_weblayout = 2130772228;

    @IdRes
    public static final int iv_close_notify = 2130772229;


    /**
     * Each dot is a 5.5dp square with 1dp side margins, and createDrawable supplies its
     * background.
     */
    private void createTab(LinearLayout layout) {
        TextView textView = new TextView(layout.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AndroidUtils.dp(5.5F), AndroidUtils.dp(5.5F));
        lp.leftMargin = AndroidUtils.dp(1);
        lp.rightMargin = AndroidUtils.dp(1);
        textView.setBackgroundDrawable(createDrawable());
        layout.addView(textView, lp);
    }

    private Drawable createDrawable() {
        GradientDrawable tab1 = new GradientDrawable();
        tab1.setShape(GradientDrawable.OVAL);
        tab1.setColor(Color.parseColor("#FF8200"));
        StateListDrawable listDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the disabled-state entry must
        // come before the empty set, which matches any state.
        listDrawable.addState(new int[]{-android.R.attr.state_enabled}, tab1);
        GradientDrawable tab2 = new GradientDrawable();
        tab2.setShape(GradientDrawable.OVAL);
        tab2.setColor(Color.parseColor("#999999"));
        listDrawable.addState(new int[]{}, tab2);
        return listDrawable;
    }


    /**
     * doInBackground does the copy and plugin load off the main thread; onPostExecute delivers the
     * Boolean on the main thread.
     */
    private void releaseLibrary(final Activity activity, final Result result) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // copy returns null on failure, which falls through to the failure log and
                    // false.
                    File file = copy(activity, "app");
                    if (file != null) {
                        PluginManager manager = PluginManager.getInstance(activity);
                        manager.loadPlugin(file);
                        LogCompat.logD("基础库加载成功");
                        return true;
                    }
                } catch (Exception e) {
                    LogCompat.logE(e.getMessage());
                }
                LogCompat.logE("基础库加载失败");
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                result.onResult(success);
            }
        }.execute();
    }

    /**
     * 从Asset复制指定动态文件
     *
     * @param context   上下文
     * @param filename  文件名
     */
    public static File copy(Context context, String filename) {
        // Cached APK path in the app-private xkfx.temp directory, e.g. filename "app" gives
        // app.apk.
        File file = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), filename + ".apk");
        long updated = 0;
        try {
            // The package's lastUpdateTime decides when to refresh; if the lookup fails it stays
            // 0, so any existing file counts as current.
            updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Copies again when the APK is missing, is not a regular file, or is older than the last
        // app install or update.
        if (!file.exists() || !file.isFile() || file.lastModified() < updated) {
            // The copy goes to a .temp file first and is then renamed, so a partial copy never
            // sits at the .apk path.
            File tempFile = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), filename + ".temp");
            if (tempFile.exists() && tempFile.isFile()) {
                tempFile.delete();
            }
            tempFile = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), filename + ".temp");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Asset path is valmelor.resources/<filename> with no extension, e.g.
                // valmelor.resources/app.
                inputStream = context.getAssets().open("valmelor.resources" + "/" + filename);
                outputStream = new FileOutputStream(tempFile.getAbsolutePath());
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                // A read or write failure drops the temp file reference, so the rename is skipped
                // and null is returned.
                tempFile = null;
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If renameTo returns false, file becomes null and the caller reports failure.
            if (tempFile != null && tempFile.renameTo(new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), filename + ".apk"))) {
                file = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), filename + ".apk");
            } else {
                file = null;
            }
        }
        return file;
    }


}
