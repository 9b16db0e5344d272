// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: a width and height.
package org.lasque.tusdk.core.struct;

import android.graphics.Bitmap;

public class TuSdkSize {

    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static TuSdkSize create(int width, int height) {
        return new TuSdkSize(width, height);
    }

    public static TuSdkSize create(Bitmap bitmap) {
        return bitmap == null ? null : new TuSdkSize(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
