/*
 * setProgress stores the fraction, tells the listener the current height and redraws. onDraw
 * splits the width into a filled line, the percentage that rides at its end, and a grey remainder.
 * The height asks for 14dp unless the parent fixes it.
 */
package valmelor.mobile.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import valmelor.mobile.framework.utils.AndroidUtils;

/**
 * A thin progress bar with its percentage drawn at the bar's end.
 */
public class ProgressView extends View {

    public interface OnProgressBarListener {
        void onProgressChange(float fraction, int height);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not clamped: a value above 1 pushes the fill and the text past the right edge.
     */
    private float progress;
    private int progressTextColor = Color.BLACK;
    private OnProgressBarListener listener;

    public ProgressView(Context context) {
        super(context);
        paint.setTextSize(AndroidUtils.dp(10));
    }

    /**
     * @param progress the loaded fraction, from 0 to 1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (listener != null) {
            // If this runs before any layout, the height passed is 0.
            listener.onProgressChange(progress, getHeight());
        }
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height asks for 14dp, which resolveSize keeps
        // unless the parent's spec is exact or smaller.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(AndroidUtils.dp(14), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = Math.round(progress * 100) + "%";
        // The text keeps its own width plus 2dp on each side, and only the rest of the width
        // scales. For example, a 300px view with a 30px text slot at 0.5 fills to 135, and the
        // grey starts at 165.
        float textWidth = paint.measureText(text) + AndroidUtils.dp(4);
        float end = (getWidth() - textWidth) * progress;
        float middle = getHeight() / 2f;
        // The lines are 2dp thick and centred on the middle.
        float half = AndroidUtils.dp(1);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRect(end + textWidth, middle - half, getWidth(), middle + half, paint);
        paint.setColor(progressTextColor);
        canvas.drawRect(0, middle - half, end, middle + half, paint);
        // Shifting the baseline by half of ascent plus descent centres the digits on the line.
        canvas.drawText(text, end + AndroidUtils.dp(2), middle - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
