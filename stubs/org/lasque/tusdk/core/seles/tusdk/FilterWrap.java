// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven. A filter renderer: without the SDK's GPU
// filters it hands the picture back unchanged (only turned to the given orientation).
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class FilterWrap {

    private final String code;
    private SelesParameters parameters;

    FilterWrap(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setFilterParameter(SelesParameters parameters) {
        this.parameters = parameters;
    }

    public Bitmap process(Bitmap image, ImageOrientation orientation, float degree) {
        return BitmapHelper.imageRotaing(image, orientation);
    }
}
