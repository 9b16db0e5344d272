// Stand-in for com.bigkoo:svprogresshud, not served by Maven: a short success / error message
// box shown in the middle of the activity's content view, gone again after DISMISS_DELAY ms.
// The mask type decides whether the screen behind is dimmed (Black), only blocked (Clear) or
// left usable (None).
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        None, Clear, Black
    }

    private static final long DISMISS_DELAY = 1000;

    private final Context mContext;
    private final ViewGroup mDecorView;
    private final FrameLayout mRootView;
    private final TextView mIconView;
    private final TextView mMessageView;

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        mContext = context;
        mDecorView = context instanceof Activity
                ? (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content)
                : null;

        mRootView = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(16);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        mIconView = new TextView(context);
        mIconView.setTextColor(Color.WHITE);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mIconView.setGravity(Gravity.CENTER);
        box.addView(mIconView);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setPadding(0, dp(8), 0, 0);
        box.addView(mMessageView);

        mRootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public void showSuccessWithStatus(String string) {
        // The success and error icons are plain text glyphs in a TextView, whereas the library
        // shows image drawables.
        showWithIcon("\u2713", string, SVProgressHUDMaskType.Black);
    }

    public void showErrorWithStatus(String string) {
        showErrorWithStatus(string, SVProgressHUDMaskType.Black);
    }

    public void showErrorWithStatus(String string, SVProgressHUDMaskType maskType) {
        showWithIcon("\u2715", string, maskType);
    }

    private void showWithIcon(String icon, String string, SVProgressHUDMaskType maskType) {
        if (mDecorView == null) {
            // 没有 Activity 可依附时退回 Toast
            Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
            return;
        }
        mIconView.setText(icon);
        mMessageView.setText(string);
        mMessageView.setVisibility(string == null || string.length() == 0 ? View.GONE : View.VISIBLE);
        mRootView.setBackgroundColor(maskType == SVProgressHUDMaskType.Black ? 0x66000000 : Color.TRANSPARENT);
        // None 不拦截点击，其余遮罩拦截
        mRootView.setClickable(maskType != SVProgressHUDMaskType.None);
        // The box is added and, in dismiss, removed at once, with none of the library's in and out
        // animations.
        if (mRootView.getParent() == null) {
            mDecorView.addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRootView.removeCallbacks(mDismissRunnable);
        mRootView.postDelayed(mDismissRunnable, DISMISS_DELAY);
    }

    private void dismiss() {
        mRootView.removeCallbacks(mDismissRunnable);
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
