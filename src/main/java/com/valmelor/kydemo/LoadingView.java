/*
 * Shows a blocking loading dialog: a centred 64dp indeterminate spinner on a full-screen,
 * semi-transparent dark window. GameActivity calls show() when login succeeds and dismisses the
 * dialog after the game page finishes loading. The back key is consumed and routed to the empty
 * onBackPress. Cancel on back and on outside touch are both turned off, so the user cannot close
 * the dialog.
 */
package com.valmelor.kydemo;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import valmelor.mobile.framework.dialog.MaterialProgressDrawable;

public class LoadingView extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist only once the fragment has created them, so both are
        // checked before use.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only ACTION_DOWN of the back key returns true; its ACTION_UP is left
                    // unhandled, which is harmless because setCancelable(false) already blocks a
                    // cancel.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        onBackPress();
                        return true;
                    }
                    return false;
                }
            });
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Sizes the window to the full display in pixels, so the dim background covers the
            // whole screen.
            getDialog().getWindow().setLayout(width(), height());
            // An alpha of 0x65 is 101 of 255, about 40% black.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0x65, 0, 0, 0)));
        }
    }

    void onBackPress() {

    }

    int width() {
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    int height() {
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Converts dp to pixels with the system density, rounding to the nearest value: 64dp at
     * density 3.0 gives 192.5, truncated to 192.
     */
    int dp(float dpValue) {
        Resources resources = Resources.getSystem();
        float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The translucent status flag is added before the content view is built.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return createView();
    }

    private View createView() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        final ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminateDrawable(new MaterialProgressDrawable(getActivity(), progressBar));
        ((MaterialProgressDrawable)progressBar.getIndeterminateDrawable()).setBackgroundColor();
        ((MaterialProgressDrawable)progressBar.getIndeterminateDrawable()).updateSizes(0);
        container.addView(progressBar, dp(64), dp(64));
        return container;
    }

    DialogFragment show(Activity activity) {
        // Adds the fragment under its own toString() as the tag. commitAllowingStateLoss does not
        // throw when the activity's state has already been saved.
        FragmentTransaction transaction = activity.getFragmentManager()
                .beginTransaction()
                .add(this, toString());
        transaction.commitAllowingStateLoss();
        transaction.show(this);
        return this;
    }
}
