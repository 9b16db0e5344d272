/*
 * LinearLayout that takes over a touch gesture from its children as soon as the finger has moved
 * more vertically than horizontally since touching down. Horizontal or mostly horizontal moves
 * stay with the children.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GoodsActivityViewGroup extends LinearLayout {

    public GoodsActivityViewGroup(Context context) {
        this(context, null);
    }

    public GoodsActivityViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsActivityViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Screen coordinates of the last ACTION_DOWN, taken from getRawX and getRawY so they do not
     * shift if this view scrolls or moves.
     */
    float downX = 0;
    float downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                // Example: down at (100, 200) and a move to (110, 230) give 30 > 10, so the group
                // intercepts. The children then get ACTION_CANCEL and the rest of the gesture goes
                // to this group.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
