package valmelor.mobile.framework.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The splash image behind the loading dots.
 */
public class SplashImageView extends ImageView {

    /**
     * A type of its own so the splash can be found by class, as the tests do.
     */
    public SplashImageView(Context context) {
        super(context);
    }
}
