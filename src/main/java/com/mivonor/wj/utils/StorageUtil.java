package com.mivonor.wj.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 本地数据存储目录（压缩后的上传文件）
 */
public class StorageUtil {

    private static File rootDir;

    /**
     * @param rootPath 存储目录，为空时用应用缓存目录下的 wj
     */
    public static void init(Context context, String rootPath) {
        rootDir = TextUtils.isEmpty(rootPath) ? new File(context.getCacheDir(), "wj") : new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }

    public static File getRootDir(Context context) {
        if (rootDir == null) {
            init(context, "");
        }
        return rootDir;
    }
}
