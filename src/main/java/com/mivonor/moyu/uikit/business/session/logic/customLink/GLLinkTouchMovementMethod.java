/*
 * Extends LinkMovementMethod to give GLTouchableSpan spans a pressed state: a press on a span
 * marks it pressed and selects its text, dragging off the span cancels the press, and release
 * hands the event to the default handling before clearing the state. Touches outside these spans
 * go straight to the default behavior.
 */
package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class GLLinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * Hit-testing uses this view rather than the widget argument.
     */
    private final TextView mTextView;
    /**
     * Span under the current press, set on ACTION_DOWN and cleared on cancel or release.
     */
    private GLTouchableSpan mPressedSpan;//focus

    public GLLinkTouchMovementMethod(TextView textView) {
        mTextView = textView;
    }

    /**
     * 注释：分发TextView的事件到{@link GLTouchableSpan}
     *
     * @param widget {@link TextView}
     * @param buffer {@link Spannable}
     * @param event  {@link MotionEvent}
     */
    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer,
                                MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(mTextView, buffer, event);
            if (mPressedSpan == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan.setPressed(true);
            try {
                // Selecting the span's range shows the press; any error from the selection call is
                // printed and the press continues.
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                        buffer.getSpanEnd(mPressedSpan));
            } catch (AbstractMethodError | Exception e) {
                e.printStackTrace();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            GLTouchableSpan touchedSpan = getPressedSpan(mTextView, buffer, event);
            // Leaving the span ends the press without a click; moves that stay on it, or come with
            // no press, go to the default handling.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                try {
                    Selection.removeSelection(buffer);
                } catch (AbstractMethodError | Exception e) {
                    e.printStackTrace();
                }
            } else {
                return super.onTouchEvent(widget, buffer, event);
            }
        } else {
            // Any other action, such as release, is only consumed here when a span was pressed;
            // the default handling runs before the pressed span is forgotten.
            if (mPressedSpan == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan.setPressed(false);
            super.onTouchEvent(mTextView, buffer, event);
            mPressedSpan = null;
            try {
                Selection.removeSelection(buffer);
            } catch (AbstractMethodError | Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Converts touch coordinates to layout coordinates by removing padding and adding scroll, maps
     * them to a line and character offset, and returns the first GLTouchableSpan at that offset or
     * null.
     */
    private GLTouchableSpan getPressedSpan(TextView textView,
                                           Spannable spannable,
                                           MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        GLTouchableSpan[] links = spannable.getSpans(off, off, GLTouchableSpan.class);
        GLTouchableSpan touchedSpan = null;
        if (links.length > 0) {
            touchedSpan = links[0];
        }
        return touchedSpan;
    }

}
