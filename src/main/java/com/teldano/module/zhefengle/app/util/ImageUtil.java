/*
 * Static image helpers for an Android app: Universal Image Loader display options, ImageView
 * sizing, reduced-size decoding of files and content Uris, EXIF rotation, scaling, rotating,
 * stacking, JPEG encoding and file writing. Decoding takes two passes: a bounds-only decode fills
 * outWidth and outHeight, calculateInSampleSize picks a power-of-two sample, then a second decode
 * reads the pixels. getScaledBitmap follows that sampled decode with getResizedDimension for an
 * exact fit, and compressBitmap chains getScaledBitmap, getImageInterfaceDegree and
 * getRotateBitmap before writing. Streams close through closeQuietly, and I/O failures are logged
 * through GLLog and returned as null, false or 0 instead of thrown.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.teldano.module.zhefengle.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：ImageLoader 显示配置、尺寸换算、解码、压缩、旋转、保存
 */
public class ImageUtil {

    /**
     * Log tag passed to every GLLog.trace call in this class.
     */
    private static final String TAG = "ImageUtil";
    /**
     * comp 压缩后的最大字节数
     */
    private static final int MAX_COMPRESS_BYTES = 200 * 1024;

    /**
     * Static members only, so no instances are created.
     */
    private ImageUtil() {
    }

    // ---------------- ImageLoader 显示配置 ----------------

    public static DisplayImageOptions getImageOptions() {
        // Every getImageOptions overload ends in the five-argument version; these defaults use
        // icon_new_placeholder for all three states, ARGB_8888 and the builder's own displayer.
        return getImageOptions(R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder,
                R.drawable.icon_new_placeholder, Bitmap.Config.ARGB_8888, null);
    }

    public static DisplayImageOptions getImageOptions(Bitmap.Config config) {
        return getImageOptions(R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder,
                R.drawable.icon_new_placeholder, config, null);
    }

    public static DisplayImageOptions getImageOptions(BitmapDisplayer displayer) {
        return getImageOptions(R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder,
                R.drawable.icon_new_placeholder, Bitmap.Config.ARGB_8888, displayer);
    }

    /**
     * @param loadingRes 加载中显示的图，0 为不显示
     * @param emptyRes   地址为空时显示的图
     * @param failRes    加载失败时显示的图
     */
    public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes) {
        return getImageOptions(loadingRes, emptyRes, failRes, Bitmap.Config.ARGB_8888, null);
    }

    public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes, Bitmap.Config config) {
        return getImageOptions(loadingRes, emptyRes, failRes, config, null);
    }

    public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes, BitmapDisplayer displayer) {
        return getImageOptions(loadingRes, emptyRes, failRes, Bitmap.Config.ARGB_8888, displayer);
    }

    public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes,
                                                      Bitmap.Config config, BitmapDisplayer displayer) {
        // Memory and disk caching are always on, EXIF orientation is honoured and images are
        // scaled to fit the target exactly; only the placeholders, bitmap config and displayer
        // vary between callers.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(config);
        // With a null displayer the builder keeps its default displayer.
        if (displayer != null) {
            builder.displayer(displayer);
        }
        return builder.build();
    }

    // ---------------- 尺寸 ----------------

    /**
     * 设置 ImageView 的宽高
     */
    public static void setScaleImage(int width, int height, ImageView imageView) {
        // A null view is ignored.
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view with no layout params yet gets a plain ViewGroup.LayoutParams, so parent-specific
        // fields such as margins are not set on that path.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * 在最大宽高内按原图比例计算一边的尺寸（maxPrimary/actualPrimary 为要计算的一边）
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // A zero maximum means that side is unbounded; with both zero the actual size is kept.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        // Only the secondary side is bounded, so the primary side is scaled by the same factor:
        // maxSecondary 300 over actualSecondary 600 gives 0.5, and actualPrimary 1000 becomes 500.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        // Only the primary side is bounded, so it takes the maximum outright, even when that
        // enlarges the image.
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        // Both bounded: start at maxPrimary and shrink only if the other side would overflow. For
        // 4000x2000 into 800x600 the width call has ratio 0.5, and 800*0.5=400 fits, giving 800;
        // the height call (600, 800, 2000, 4000) has ratio 2, and 600*2=1200 > 800, giving
        // 800/2=400.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * 只读图片头，返回原图宽高
     */
    public static Point getImgWidthAndHeight(String path) {
        // inJustDecodeBounds reads only the header, so no pixel memory is allocated; for an
        // undecodable file BitmapFactory reports -1 for both sides.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * 按名称取 drawable 资源 id，没有时为 0
     */
    public static int getResIdByImageName(String imageName) {
        // Looks the name up among the application's drawables through the application context from
        // SystemUtil.
        Context context = SystemUtil.getApplicationContext();
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    // ---------------- 解码 ----------------

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A non-positive requested width or height disables sampling and returns 1.
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // The sample doubles while half the source still covers the request on both sides, so the
        // decoded image is never smaller than requested. For 4000x3000 at 800x600 the halves are
        // 2000x1500: 1 becomes 2 (1500≥600, 2000≥800), 2 becomes 4 (750≥600, 1000≥800), and at 4
        // 375<600 stops it, so the result is 4 and the decode is 1000x750.
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        // The file is decoded twice; the bounds pass feeds calculateInSampleSize, and the result
        // is null if the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The same Options object is reused, so bounds-only mode must be switched off here or the
        // second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按指定缩小倍数解码，内存不足时返回 null
     */
    public static Bitmap antiOMDecodeFile(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha; with sampleSize
        // 4 one pixel is kept per 4x4 block, about 1/16 of the full-size pixel count.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            GLLog.trace(TAG, e.toString());
            return null;
        }
    }

    /**
     * 解码后缩放到不超过指定宽高（保持比例）
     */
    public static Bitmap getScaledBitmap(String path, int width, int height) {
        // Sampling only gets within a factor of two, so an exact resize follows. For 4000x2000
        // into 800x600 the sample is 2, giving 2000x1000, and getResizedDimension then gives
        // 800x400.
        Bitmap bitmap = decodeSampledBitmapFromFile(path, width, height);
        // A bitmap that already fits is returned as decoded; this method never enlarges.
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        int scaledWidth = getResizedDimension(width, height, bitmap.getWidth(), bitmap.getHeight());
        int scaledHeight = getResizedDimension(height, width, bitmap.getHeight(), bitmap.getWidth());
        // Math.max(1, ...) keeps both sides at least 1, because createScaledBitmap rejects a zero
        // width or height.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, scaledWidth), Math.max(1, scaledHeight), true);
        // createScaledBitmap can hand back its source when the size is unchanged, so only a
        // distinct source is recycled and the caller receives the one live bitmap.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 从 Uri 读取图片，按最大宽高采样
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        // FileNotFoundException from openInputStream, an IOException, covers a missing or
        // unreadable Uri.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes this stream, so the Uri is opened a second time for the
            // pixel pass.
            InputStream input = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            closeQuietly(input);
            // Non-positive bounds mean the content is not a decodable image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            closeQuietly(input);
            return bitmap;
        } catch (IOException e) {
            GLLog.trace(TAG, e.toString());
            return null;
        }
    }

    // ---------------- 旋转 ----------------

    /**
     * 读取图片 Exif 中的旋转角度
     */
    public static int getImageInterfaceDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored orientations and a missing
            // tag give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            GLLog.trace(TAG, e.toString());
            return 0;
        }
    }

    public static Bitmap getRotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -360, returns the same instance; otherwise a new
        // rotated, filtered bitmap is created and the input remains the caller's to recycle.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------- 缩放与拼接 ----------------

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept: 200x100 to 100x100 uses
        // 0.5 horizontally and 1.0 vertically. A null bitmap throws here.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 缩放到指定宽高，宽高不大于 0 时返回 null
     */
    public static Bitmap zoomToFixShape(Bitmap bitmap, int width, int height) {
        // Bad input gives null here instead of reaching createBitmap.
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return resizeImage(bitmap, width, height);
    }

    /**
     * 上下拼接两张图，宽度取两者较大者
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        // The canvas is as wide as the wider image and as tall as both together: 300x100 over
        // 200x50 gives 300x150 with the second drawn at y 100, and the strip to the right of the
        // narrower image stays transparent.
        int width = Math.max(first.getWidth(), second.getWidth());
        Bitmap result = Bitmap.createBitmap(width, first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    // ---------------- 压缩与读写 ----------------

    /**
     * JPEG 质量压缩到不超过 200K，返回压缩后的数据
     */
    public static byte[] comp(Bitmap bitmap) {
        // A null bitmap gives null.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 down to 10, so there are at most ten encodings; an
        // image still above the limit at quality 10 is returned at that size.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_COMPRESS_BYTES && quality > 10) {
            // The buffer is cleared so that size() measures only the newest encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    public static byte[] getByteArray(Bitmap bitmap) {
        // Encodes once at full JPEG quality, with no size limit.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static byte[] readData(String path) throws IOException {
        // Open and read failures propagate to the caller; the file is read entirely into memory in
        // 8 KiB chunks, and the stream is closed in every case.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 按宽高采样并校正方向后写入目标文件
     *
     * @return 是否写入成功
     */
    public static boolean compressBitmap(String srcPath, String destPath, int width, int height, Bitmap.CompressFormat format) {
        // width and height act as upper bounds through getScaledBitmap; an undecodable source
        // gives false.
        Bitmap bitmap = getScaledBitmap(srcPath, width, height);
        if (bitmap == null) {
            return false;
        }
        // Decoded pixels ignore EXIF, so the source file's rotation is applied to the pixels
        // before they are written.
        bitmap = getRotateBitmap(bitmap, getImageInterfaceDegree(srcPath));
        OutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            // Quality is fixed at 90 while the caller picks the format; the result is compress's
            // success flag.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            GLLog.trace(TAG, e.toString());
            return false;
        } finally {
            closeQuietly(out);
            // The bitmap is recycled on every path, including after a failure, so the caller gets
            // only the boolean.
            bitmap.recycle();
        }
    }

    /**
     * 保存为 JPEG 文件
     *
     * @param recycle 保存后是否回收 bitmap
     * @param degree  保存前旋转的角度
     */
    public static boolean savePhoto(File file, Bitmap bitmap, boolean recycle, int degree) {
        if (bitmap == null) {
            return false;
        }
        // When degree is a multiple of 360, target is the same object as bitmap.
        Bitmap target = getRotateBitmap(bitmap, degree);
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent folders are created first; if that fails, opening the stream throws
            // and false is returned.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            return target.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            GLLog.trace(TAG, e.toString());
            return false;
        } finally {
            closeQuietly(out);
            // recycle applies only to the bitmap passed in, which is also the one written when no
            // rotation was needed.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    // ---------------- Uri 与路径 ----------------

    /**
     * 媒体库 Uri 对应的文件路径；file:// 直接取路径
     */
    public static String getSDPathFromURI(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the filesystem path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the media store for the DATA column; a provider that returns no cursor falls back
        // to the Uri's path component.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A missing column or an empty result gives null.
            return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 文件对应的媒体库 Uri（同 FileUtils.getImageContentUri）
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Delegates directly to FileUtils.
        return FileUtils.getImageContentUri(context, imageFile);
    }

    /**
     * Null is ignored and a close failure is swallowed, so closing never replaces the caller's own
     * result or exception.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
