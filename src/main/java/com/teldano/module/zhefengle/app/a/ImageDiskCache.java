package com.teldano.module.zhefengle.app.a;

import android.content.Context;

import com.teldano.module.zhefengle.app.util.MD5Util;

import java.io.File;

/**
 * 图片磁盘缓存：按图片地址的 md5 在缓存目录下查找已保存的文件
 */
public class ImageDiskCache {
    private static ImageDiskCache instance;
    private final File cacheDir;

    private ImageDiskCache(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "image");
    }

    public static synchronized ImageDiskCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDiskCache(context);
        }
        return instance;
    }

    /**
     * 已缓存的图片文件，没有时返回 null
     */
    public File getCachedFile(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(cacheDir, MD5Util.md5(url));
        return file.isFile() && file.length() > 0 ? file : null;
    }
}
