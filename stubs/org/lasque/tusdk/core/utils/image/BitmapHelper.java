// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: load, scale, turn and save pictures.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapHelper {

    /** @return the decoded picture, or null when the file is missing or not a picture */
    public static Bitmap getBitmap(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap imageScale(Bitmap bitmap, float scale) {
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Turns the picture to the orientation; Up (or null) hands it back as it is. */
    public static Bitmap imageRotaing(Bitmap bitmap, ImageOrientation orientation) {
        if (bitmap == null || orientation == null || orientation == ImageOrientation.Up) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (orientation.isMirrored()) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(orientation.getDegree());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves as PNG when the name ends in .png, else as JPEG of the given quality. */
    public static boolean saveBitmap(File file, Bitmap bitmap, int quality) {
        if (file == null || bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
