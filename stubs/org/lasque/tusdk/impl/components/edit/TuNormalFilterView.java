// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the filter bar of the editor.
package org.lasque.tusdk.impl.components.edit;

import android.content.Context;
import android.util.AttributeSet;
import org.lasque.tusdk.core.view.TuSdkRelativeLayout;

public class TuNormalFilterView extends TuSdkRelativeLayout {

    public TuNormalFilterView(Context context) {
        super(context);
    }

    public TuNormalFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuNormalFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
