// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: a RelativeLayout.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TuSdkRelativeLayout extends RelativeLayout {

    public TuSdkRelativeLayout(Context context) {
        super(context);
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
