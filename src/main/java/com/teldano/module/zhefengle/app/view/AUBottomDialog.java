/*
 * onCreate wraps the subclass layout in a private SlideLayout and makes the window a transparent,
 * full-width bottom sheet, then calls init. SlideLayout watches touches to decide when a downward
 * drag should move the content instead of reaching its children. The drag offset lives in
 * mContentView's translationY, which onStart resets. mScrollableView is checked on every move.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Base of the dialogs that rise from the bottom of the screen, full width. Subclasses name their
 * layout in {@link #getContentViewRes()} and wire it in {@link #init(View)} (super binds the
 * ButterKnife fields). Unless {@link #isBottomSlide()} is false the sheet can be dragged down to
 * close it; a bound scrollable view scrolls first.
 */
public abstract class AUBottomDialog extends Dialog {
    /**
     * Optional view asked on every move whether it can still scroll up; null means the sheet may
     * be dragged at once.
     */
    private View mScrollableView;
    /**
     * The inflated subclass layout; its translationY holds the drag offset.
     */
    private View mContentView;

    public AUBottomDialog(Context context) {
        super(context);
    }

    /**
     * 对话框布局
     */
    public abstract int getContentViewRes();

    /**
     * Called once the layout is in place; binds the @BindView fields of the subclass.
     */
    public void init(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * @return true when the sheet may be dragged down to close it
     */
    protected boolean isBottomSlide() {
        return true;
    }

    /**
     * A drag only moves the sheet once this view is scrolled to its top.
     */
    protected void bindScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set, because the platform rejects a window feature
        // request once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SlideLayout container = new SlideLayout(getContext());
        // Inflated against the container so its own layout params are read, then attached by hand
        // on the next line, so SlideLayout's first child is always this view.
        View contentView = LayoutInflater.from(getContext()).inflate(getContentViewRes(), container, false);
        container.addView(contentView);
        mContentView = contentView;
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the subclass layout show; with
            // WRAP_CONTENT height and bottom gravity the window hugs the bottom edge of the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Runs last, after the window is set up, so subclasses see the final view tree.
        init(contentView);
    }

    /**
     * A sheet dragged away and closed comes back in place when shown again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mContentView != null) {
            mContentView.setTranslationY(0);
        }
    }

    /**
     * Holds the content and moves it with a downward drag; released past a quarter of its height
     * the dialog closes, otherwise it springs back.
     */
    private class SlideLayout extends FrameLayout {
        /**
         * Minimum finger travel, in pixels, before a move counts as a drag.
         */
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private boolean mDragging;

        SlideLayout(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!isBottomSlide()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are kept because the content moves under the finger;
                    // coordinates relative to the view would shift with each translation.
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - mDownY;
                    float dx = Math.abs(ev.getRawX() - mDownX);
                    // canScrollVertically(-1) is false when the view cannot scroll further up,
                    // that is, when it sits at its top.
                    boolean scrollableAtTop = mScrollableView == null || !mScrollableView.canScrollVertically(-1);
                    // Only a mainly downward move past the slop starts a drag. With a slop of 24
                    // px, dy 30 and dx 10 start one; dy 30 with dx 40 stays with the child.
                    if (dy > mTouchSlop && dy > dx && scrollableAtTop) {
                        mDragging = true;
                    }
                    break;
                default:
                    break;
            }
            // Returning true once takes over the rest of the gesture, so later events go to
            // onTouchEvent.
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = content();
            if (!isBottomSlide() || content == null) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    // Reached when no child took the down event; the drag is then tracked at once,
                    // without the slop test.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the original down point and clamped at 0, so the
                    // sheet never rises above its resting place.
                    content.setTranslationY(Math.max(0, ev.getRawY() - mDownY));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    // Example: with content 400 px high, a release at 120 px dismisses; at 80 px
                    // it animates back over 200 ms.
                    if (content.getTranslationY() > content.getHeight() / 4f) {
                        dismiss();
                    } else {
                        content.animate().translationY(0).setDuration(200).start();
                    }
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
