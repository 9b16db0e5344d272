/*
 * Movement method that fires a ClickableSpan only on a quick tap. ACTION_DOWN on a span selects it
 * and records the time, and ACTION_UP on a span calls its onClick only if under 200 ms have
 * passed. Other actions, and touches outside any span, go to LinkMovementMethod. getInstance
 * returns one shared instance, so the recorded time is shared by every TextView that uses it.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.log.LogUtil;

public class LinkMovementClickMethod extends LinkMovementMethod {
    /**
     * Milliseconds allowed between down and up for a tap to count as a click.
     */
    private static final long CLICK_DELAY = 200;
    private static LinkMovementClickMethod sInstance;
    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view to layout coordinates by removing padding and
            // adding scroll, so the line and offset match the text actually under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at 1000 ms and up at 1150 ms is 150 ms, so the click fires; an
                    // up at 1300 ms fires nothing but is still consumed.
                    if (System.currentTimeMillis()-lastClickTime<CLICK_DELAY){
                        // Only the first span found at the offset is clicked.
                        links[0].onClick(widget);
                        LogUtil.i("viewClick","view click");
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                    // 第一次点击时间赋值

                    lastClickTime=System.currentTimeMillis();
                }
                // Consuming both events on a span keeps LinkMovementMethod from also handling
                // them.
                return true;
            } else {
                // A touch off any span clears an earlier selection before the superclass handles
                // the event.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created lazily on the first call.
     */
    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }

        return sInstance;
    }
}
