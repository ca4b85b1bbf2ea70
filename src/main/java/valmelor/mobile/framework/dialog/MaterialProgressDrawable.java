/*
 * Draws a 270-degree arc whose start angle turns once a second: a looping ValueAnimator from 0 to
 * 360 writes rotation and invalidates on every frame, and draw reads it. The ring scales to the
 * bounds it is given, while updateSizes sets only the intrinsic size and the stroke width. It
 * moves only between start and stop.
 */
package valmelor.mobile.framework.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning ring on an optional round background, for progress bars.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    /** updateSizes: a 56dp ring; any other value gives 40dp. */
    public static final int LARGE = 0;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private final float density;
    private final View parent;
    /**
     * Intrinsic size in pixels, set by updateSizes. draw ignores it and works from the bounds.
     */
    private int diameter;
    private float rotation;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#FF8200"));
        // Transparent until setBackgroundColor is called, so by default the disc that draw paints
        // is invisible.
        backgroundPaint.setColor(Color.TRANSPARENT);
        // Starts at the small size; callers that want LARGE, as LoadingDialog does, set it
        // afterwards.
        updateSizes(1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a linear interpolator over 1000ms, the angle grows by 0.36 degrees per
                // millisecond.
                rotation = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    /**
     * Puts a light disc behind the ring.
     */
    public void setBackgroundColor() {
        backgroundPaint.setColor(Color.parseColor("#FAFAFA"));
        invalidateSelf();
    }

    public void updateSizes(int size) {
        // On a density-2 screen, LARGE gives a 112px diameter and a 6px stroke; any other value
        // gives 80px and 5px.
        diameter = (int) ((size == LARGE ? 56 : 40) * density);
        ringPaint.setStrokeWidth((size == LARGE ? 3f : 2.5f) * density);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The smaller side sets the radius, so the disc fits bounds that are not square: 160 by
        // 120 gives a radius of 60.
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // The arc's box sits 40% of the radius inside the disc: a radius of 60 gives an inset of
        // 24 and an arc radius of 36.
        float inset = radius / 2.5f;
        RectF ring = new RectF(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        canvas.drawArc(ring, rotation, 270f, false, ringPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the ring is filtered; the background disc keeps its color.
        ringPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // cancel leaves rotation at its last angle, and invalidating the parent redraws that still
        // frame.
        animator.cancel();
        parent.invalidate();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
