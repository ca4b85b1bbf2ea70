/*
 * The whole view is built in code: setMessage stores the text, onCreateView lays out a spinner
 * above the message on a dark translucent window, and show adds the fragment by transaction. Back
 * presses and outside taps are refused, so only code can dismiss it.
 */
package valmelor.mobile.framework.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import valmelor.mobile.framework.utils.AndroidUtils;

/**
 * A spinner with a message that holds the player while the SDK waits for the server.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Read only in onCreateView, so setMessage must come before the view is built; later changes
     * do not reach the text on screen.
     */
    private String message = "";

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An alpha of 0xCC is about 80% opaque black.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0xCC, 0, 0, 0)));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = AndroidUtils.dp(16);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getActivity());
        MaterialProgressDrawable drawable = new MaterialProgressDrawable(getActivity(), progressBar);
        drawable.updateSizes(MaterialProgressDrawable.LARGE);
        progressBar.setIndeterminateDrawable(drawable);
        // The drawable paints to its bounds, so this 48dp box, not the 56dp that LARGE sets,
        // decides the ring's size.
        layout.addView(progressBar, AndroidUtils.dp(48), AndroidUtils.dp(48));
        TextView textView = new TextView(getActivity());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        layout.addView(textView);
        return layout;
    }

    public DialogFragment show(Activity activity) {
        // The tag is this object's own toString, which differs per instance.
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity has
        // saved its state.
        activity.getFragmentManager().beginTransaction().add(this, toString()).commitAllowingStateLoss();
        return this;
    }
}
