package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * Universal-Image-Loader 的封装：显示、预加载、缓存管理。首次使用时以应用 Context 初始化 ImageLoader。
 */
public class GLImageLoaderUtil {

    private static final String FILE_SCHEME = "file://";
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes of decoded bitmaps are kept in memory before the least
     * recently used ones are dropped.
     */
    private static final int MEMORY_CACHE_SIZE = 8 * 1024 * 1024;

    private GLImageLoaderUtil() {
    }

    private static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs only while the singleton is still uninitialised, and later calls reuse the
        // first configuration.
        if (!imageLoader.isInited()) {
            Context context = SystemUtil.getApplicationContext();
            // NORM_PRIORITY - 2 is priority 3, below normal threads. Denying multiple sizes keeps
            // only one decoded size per URI in memory.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                    .defaultDisplayImageOptions(ImageUtil.getImageOptions())
                    .build());
        }
        return imageLoader;
    }

    public static void displayImage(String url, ImageView imageView) {
        // ImageUtil's default options are passed explicitly on every call.
        getImageLoader().displayImage(url, imageView, ImageUtil.getImageOptions());
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        getImageLoader().displayImage(url, imageView, options);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        getImageLoader().displayImage(url, imageView, options, listener);
    }

    /**
     * 圆角图片，默认 4dp 圆角
     */
    public static void displayRoundImage(String url, ImageView imageView) {
        // 4 dp is converted to pixels for the current screen before the rounded displayer is
        // built.
        displayRoundImage(url, imageView, SystemUtil.dp2px(4));
    }

    public static void displayRoundImage(String url, ImageView imageView, int radiusPx) {
        // Each call builds fresh options around a RoundedBitmapDisplayer with the given radius in
        // pixels.
        getImageLoader().displayImage(url, imageView, ImageUtil.getImageOptions(new RoundedBitmapDisplayer(radiusPx)));
    }

    /**
     * 显示本地文件图片
     */
    public static void displayImageByLocal(String path, ImageView imageView, DisplayImageOptions options) {
        getImageLoader().displayImage(FILE_SCHEME + path, imageView, options);
    }

    /**
     * 只加载（下载并缓存）不显示
     */
    public static void loadImage(String url, DisplayImageOptions options) {
        // A null listener means the load only fills the caches.
        getImageLoader().loadImage(url, options, null);
    }

    public static void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        getImageLoader().loadImage(url, options, listener);
    }

    /**
     * 设置图片控件的宽高
     */
    public static void initImageView(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view without layout params gets plain ones. Otherwise the existing params, margins
        // included, are kept and only their width and height change.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params again makes the view request a layout with the new size.
        imageView.setLayoutParams(params);
    }

    /**
     * 图片在磁盘缓存中的文件，没有缓存时为 null
     */
    public static File getDiskCacheUrl(String url) {
        // The lookup uses the URL exactly as given, so it must match the string used when loading.
        return DiskCacheUtils.findInCache(url, getImageLoader().getDiskCache());
    }

    public static String getDiskCacheDirectory() {
        return getImageLoader().getDiskCache().getDirectory().getAbsolutePath();
    }

    public static void removeDiskCache(String url) {
        DiskCacheUtils.removeFromCache(url, getImageLoader().getDiskCache());
    }

    /**
     * 清除本地文件图片的内存和磁盘缓存
     */
    public static void removeCacheByLocal(String path) {
        String uri = FILE_SCHEME + path;
        // Both caches are cleared, so the next display of this path reads the file again.
        MemoryCacheUtils.removeFromCache(uri, getImageLoader().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, getImageLoader().getDiskCache());
    }

    public static void clearMemoryCache() {
        getImageLoader().clearMemoryCache();
    }
}
