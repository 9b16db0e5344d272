/*
 * Default picture store used when CameraConfig is given no handler. It writes a bitmap as a JPEG
 * file in the given folder.
 */
package com.jalrevio.installmentpay.camera.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores a taken picture as a JPEG file.
 */
public class PhotoHandler {

    /**
     * Writes the picture to dir/name; returns the file, or null when it could not be written.
     */
    public File save(Bitmap bitmap, File dir, String name) {
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            // An IOException, such as a missing folder, gives null, so callers must check the
            // result.
            return null;
        } finally {
            // The stream is closed on both paths, and a close failure is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
