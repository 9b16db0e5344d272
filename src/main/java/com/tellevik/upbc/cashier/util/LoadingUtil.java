/*
 * Shows at most one loading fragment at a time, on the Activity given to init. show adds the
 * fragment unless that Activity is absent or finishing. dismiss removes it and clears the static
 * slot, so the next show can add a new one.
 */
package com.tellevik.upbc.cashier.util;

import android.app.Activity;
import android.content.Context;

import com.tellevik.upbc.cashier.ui.LoadingFragment;

/**
 * 加载框：显示在 init 传入的 Activity 上（非 Activity 时不显示）。
 */
public class LoadingUtil {
    private static Activity activity;
    private static LoadingFragment loading;

    public static void init(Context context) {
        activity = context instanceof Activity ? (Activity) context : null;
    }

    public static void show() {
        if (activity == null || activity.isFinishing() || loading != null) return;
        loading = new LoadingFragment();
        // The state-loss-tolerant commit lets the add go through even after the Activity has saved
        // its state.
        activity.getFragmentManager().beginTransaction().add(loading, "TELLEVIK_LOADING").commitAllowingStateLoss();
    }

    public static void dismiss() {
        if (loading == null) return;
        loading.dismissAllowingStateLoss();
        loading = null;
    }

    public static void showLoading() {
        show();
    }

    public static void hideLoading() {
        dismiss();
    }
}
