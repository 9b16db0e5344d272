/*
 * A non-cancelable, title-less loading dialog whose content is an image that spins without end.
 * onCreateView removes the title and blocks outside touches on the fragment's dialog, keeping a
 * reference to it. onStart then stretches that dialog's window to the screen width with a
 * transparent background. onViewCreated attaches a rotation that turns once per second, repeating
 * forever. The lifecycle overrides also forward visibility events to the analytics helper.
 */
package com.tellevik.upbc.cashier.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tellevik.upbc.cashier.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

/**
 * 加载对话框
 */
public class LoadingFragment extends DialogFragment{

    /**
     * Captured in onCreateView and used later in onStart to size the window.
     */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = getDialog();
        if (loadingDialog != null) {
            // The title feature must be requested before the dialog gets content, which happens
            // after onCreateView returns.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.tellevik_layout_loading, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses cannot dismiss the dialog, so it stays until it is dismissed from code.
        setCancelable(false);

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        // Without an attached activity there are no display metrics, so window sizing is skipped.
        if (activity == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = loadingDialog.getWindow();
        if (window == null) {
            return;
        }

        window.setWindowAnimations(R.style.tellevik_DialogTheme);
        // The width becomes the full display width in pixels; the height is left as the window
        // already has it.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView loadingView = view.findViewById(R.id.tellevik_ll_iv_loading);
        // Pivots at half of the view's own width and height, so the image spins around its center.
        Animation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000L);
        // INFINITE repeats with RESTART begin each turn again at 0°; with the linear interpolator
        // this gives a steady 360° per second.
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(RotateAnimation.RESTART);
        rotateAnim.setInterpolator(new LinearInterpolator());
        loadingView.setAnimation(rotateAnim);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
