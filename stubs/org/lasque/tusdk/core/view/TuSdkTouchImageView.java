// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the picture being edited, shown turned to its orientation
// (this stand-in has no pinch zoom, so resetting the zoom brings it back to fit-centre).
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSdkTouchImageView extends ImageView {

    public TuSdkTouchImageView(Context context) {
        this(context, null);
    }

    public TuSdkTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void resetZoom() {
        setScaleX(1f);
        setScaleY(1f);
    }

    public void resetZoomToCenter() {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageBitmap(Bitmap bitmap, ImageOrientation orientation) {
        setRotation(orientation == null ? 0 : orientation.getDegree());
        setImageBitmap(bitmap);
    }

    public void invalidateTargetView() {
        invalidate();
    }
}
