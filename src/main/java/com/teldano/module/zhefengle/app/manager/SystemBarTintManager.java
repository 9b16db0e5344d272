/*
 * Colors the status bar in one of two ways, chosen once at construction from the window flags. If
 * the window is translucent, a status-bar-high View is added at the top of the decor view and
 * colored. Otherwise the window's own status bar color is set. setStatusBarTintEnabled must be
 * called with true before setStatusBarTintColor has any effect.
 */
package com.teldano.module.zhefengle.app.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 状态栏着色
 * 透明状态栏的窗口：在 DecorView 顶部加一个状态栏高度的着色 View；否则直接设置状态栏颜色
 */
public class SystemBarTintManager {

    private final Window mWindow;
    private final boolean mTranslucentStatus;
    private boolean mStatusBarTintEnabled;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
        // Read only once here, so FLAG_TRANSLUCENT_STATUS must already be set on the window before
        // this object is created.
        mTranslucentStatus = (mWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (mTranslucentStatus) {
            // The tint view is created at most once, at status bar height and gravity TOP; turning
            // tinting off later hides it rather than removing it.
            if (enabled && mStatusBarTintView == null) {
                mStatusBarTintView = new View(mWindow.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.getStatusBarHeight());
                params.gravity = android.view.Gravity.TOP;
                ((ViewGroup) mWindow.getDecorView()).addView(mStatusBarTintView, params);
            }
            if (mStatusBarTintView != null) {
                mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setStatusBarTintColor(int color) {
        // Color changes are ignored until tinting has been enabled.
        if (!mStatusBarTintEnabled) {
            return;
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        } else {
            // The window paints its own status bar color only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added before the color.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(color);
        }
    }
}
