/*
 * Routes touches on a TextView to the GLTouchableSpan under the finger. A down on a span marks it
 * pressed and selects its text range, and moving off that span clears the press. The ending event
 * unpresses the span and hands the event to LinkMovementMethod. mPressedSpan carries the tracked
 * span from one event to the next, and touches that start outside any span fall through to the
 * default link handling.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.util.texts.GLTouchableSpan;

/**
 * 把 TextView 的触摸事件分发给 {@link GLTouchableSpan}：按下时显示按下状态，移出取消，抬起时点击
 */
public class GLLinkTouchMovementMethod extends LinkMovementMethod {

    private final TextView mTextView;
    /**
     * Set on down and cleared when the finger leaves the span or the gesture ends; null means no
     * span is being tracked.
     */
    private GLTouchableSpan mPressedSpan;

    public GLLinkTouchMovementMethod(TextView textView) {
        mTextView = textView;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(buffer, event);
            if (mPressedSpan == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan.setPressed(true);
            // Selecting the span's start-to-end range highlights its text while it is pressed.
            Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moves that stay on the pressed span, and moves in a gesture with no pressed span,
            // get the default handling.
            if (mPressedSpan == null || getPressedSpan(buffer, event) == mPressedSpan) {
                return super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan.setPressed(false);
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        } else {
            // Every other action, such as up or cancel, ends the press.
            if (mPressedSpan == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan.setPressed(false);
            // LinkMovementMethod handles the ending event at the touch offset; the pressed look
            // has already been dropped.
            super.onTouchEvent(mTextView, buffer, event);
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returning true consumes the event for the handled span cases.
        return true;
    }

    private GLTouchableSpan getPressedSpan(Spannable spannable, MotionEvent event) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return null;
        }
        // Touch coordinates are moved into layout space by removing the total padding and adding
        // the scroll offset. Example: a touch at x 50 with 16 px of left padding and no scroll is
        // layout x 34.
        int x = (int) event.getX() - mTextView.getTotalPaddingLeft() + mTextView.getScrollX();
        int y = (int) event.getY() - mTextView.getTotalPaddingTop() + mTextView.getScrollY();
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        GLTouchableSpan[] links = spannable.getSpans(off, off, GLTouchableSpan.class);
        // When several spans cover the offset, the first one returned is used.
        return links.length > 0 ? links[0] : null;
    }
}
