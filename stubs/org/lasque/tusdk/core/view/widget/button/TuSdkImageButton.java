// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: an image button.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TuSdkImageButton extends ImageView {

    public TuSdkImageButton(Context context) {
        super(context);
    }

    public TuSdkImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
