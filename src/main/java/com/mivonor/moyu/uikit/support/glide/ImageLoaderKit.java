/*
 * Keeps a Context and uses it to clear Glide's in-memory image cache on request.
 */
package com.mivonor.moyu.uikit.support.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片加载缓存管理(Glide)
 */
public class ImageLoaderKit {
    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context;
    }

    /**
     * 清空内存缓存
     */
    public void clearCache() {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }
}
