// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the title bar of a component.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TuSdkNavigatorBar extends LinearLayout {

    public TuSdkNavigatorBar(Context context) {
        super(context);
    }

    public TuSdkNavigatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkNavigatorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
