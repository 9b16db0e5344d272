/*
 * Each call starts a new background thread that checks whether the path is a compressible image
 * and, if so, re-encodes it as a downsampled JPEG. It keeps whichever file is smaller and posts
 * the result to the main looper. Callers therefore get the callback asynchronously on the main
 * thread, with null when the chosen path is not an existing regular file.
 */
package com.mivonor.wj.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.mivonor.wj.utils.FileUtil;
import com.mivonor.wj.utils.StorageUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传前压缩图片（后台线程），结果在主线程回调；非图片、gif 或不压缩时回调原文件
 */
public class FileZipHelper {

    /** 压缩后最长边 */
    private static final int MAX_SIDE = 1920;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    public interface Callback {
        void sendImage(File file);
    }

    public static void zipFile(Context context, String filePath, boolean isZip, Callback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File result = new File(filePath);
            String extension = FileUtil.getExtensionName(filePath);
            // Gif is excluded because re-encoding it as JPEG would keep only one frame.
            if (isZip && MediaTypeHelper.isImg(extension) && !"gif".equalsIgnoreCase(extension)) {
                File zipped = compressImage(context, filePath);
                // The compressed file is used only if it is strictly smaller; otherwise the
                // original is sent.
                if (zipped != null && zipped.length() < result.length()) {
                    result = zipped;
                }
            }
            // A missing or non-regular original gives the callback null.
            File file = result.isFile() ? result : null;
            mainHandler.post(() -> callback.sendImage(file));
        }, "wj_zip").start();
    }

    private static File compressImage(Context context, String filePath) {
        int[] size = FileUtil.getImgWidthAndHeight(filePath);
        int sample = 1;
        // Doubles the sample while halving once more still leaves the long side at or above
        // MAX_SIDE. For an 8000x6000 image, 4000 and 2000 pass and 1000 stops the loop, so the
        // sample is 4 and the decode is 2000x1500.
        while (Math.max(size[0], size[1]) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // decodeFile returns null for unreadable or unsupported data; the caller then keeps the
        // original.
        if (bitmap == null) {
            return null;
        }
        File out = new File(StorageUtil.getRootDir(context), "zip_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            return out;
        } catch (IOException e) {
            WJLog.e("compressImage: " + e.getMessage());
            return null;
        } finally {
            // Runs whether the write succeeds or fails, freeing the bitmap's pixel memory either
            // way.
            bitmap.recycle();
        }
    }
}
