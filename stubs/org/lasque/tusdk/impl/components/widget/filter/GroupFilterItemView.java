// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: a filter entry that can show it is
// being activated (an online filter loading).
package org.lasque.tusdk.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

public class GroupFilterItemView extends GroupFilterItemViewBase {

    private boolean mActivating;
    private final Runnable mStopActivating = new Runnable() {
        @Override
        public void run() {
            stopActivating();
        }
    };

    public GroupFilterItemView(Context context) {
        super(context);
    }

    public GroupFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isActivating() {
        return mActivating;
    }

    /** Shows the entry as activating for the given milliseconds. */
    public void waitInActivate(long time) {
        mActivating = true;
        setAlpha(0.5f);
        removeCallbacks(mStopActivating);
        postDelayed(mStopActivating, time);
    }

    public void stopActivating() {
        mActivating = false;
        setAlpha(1f);
    }
}
