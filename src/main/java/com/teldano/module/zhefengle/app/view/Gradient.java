/*
 * Cycles a stack of full-size ImageViews. The topmost child fades out over one second, moves to
 * the bottom, and the next fade waits two seconds. The running flag, the child order and the
 * pending runnable are touched only on the main looper: start and stop post their work to the
 * handler, and each fade's end action schedules the next step only while running. A click reports
 * the top image's position in the list last passed to setImageViews.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of images that cross-fade one into the next in a loop: the top image fades out and goes
 * to the bottom of the stack, then the next one waits its turn. start() and stop() may be called
 * from any thread.
 */
public class Gradient extends FrameLayout {
    /*** 渐隐时长 */
    private static final long FADE_DURATION = 1000;
    /*** 每张停留时长 */
    private static final long SHOW_DURATION = 2000;

    public interface onClickListner {
        /**
         * @param listing index (in the list given to setImageViews) of the image on top
         */
        void setonClick(int listing);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ImageView> mImageViews = new ArrayList<>();
    private onClickListner mListener;
    /**
     * Read and written only in handler-posted code and animation end actions, all on the main
     * thread; stop clears it so that an end action already in flight does not reschedule.
     */
    private boolean mRunning;

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one child there is nothing to fade into, so no fade starts and nothing
            // is scheduled.
            if (!mRunning || getChildCount() < 2) {
                return;
            }
            final View top = getChildAt(getChildCount() - 1);
            top.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
                // The faded image moves under the others, ready for its next turn.
                top.setAlpha(1f);
                // Skips the reordering if the view left this layout during the fade, for example
                // when setImageViews replaced the children.
                if (top.getParent() == Gradient.this) {
                    removeView(top);
                    addView(top, 0);
                }
                if (mRunning) {
                    mHandler.postDelayed(mNextRunnable, SHOW_DURATION);
                }
            }).start();
        }
    };

    public Gradient(Context context) {
        this(context, null);
    }

    public Gradient(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Gradient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (mListener != null && getChildCount() > 0) {
                // Child order rotates, so the child index is not the list index and indexOf maps
                // back. With three images, after one fade the order is list items 2, 0, 1, so the
                // top is item 1 and 1 is reported.
                mListener.setonClick(mImageViews.indexOf(getChildAt(getChildCount() - 1)));
            }
        });
    }

    public void setListner(onClickListner listener) {
        mListener = listener;
    }

    /**
     * The last image of the list lies on top and shows first.
     */
    public void setImageViews(List<ImageView> imageViews) {
        mImageViews.clear();
        removeAllViews();
        if (imageViews == null) {
            return;
        }
        mImageViews.addAll(imageViews);
        for (ImageView imageView : imageViews) {
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        mHandler.post(() -> {
            if (!mRunning) {
                mRunning = true;
                // The first fade runs at once, not after SHOW_DURATION. The guard keeps repeated
                // start calls from running two interleaved cycles.
                mNextRunnable.run();
            }
        });
    }

    public void stop() {
        mHandler.post(() -> {
            mRunning = false;
            // Drops a queued next step; a fade already animating still finishes and restores its
            // view's alpha, but its end action sees mRunning false and stops there.
            mHandler.removeCallbacks(mNextRunnable);
        });
    }
}
