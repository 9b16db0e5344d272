package com.mivonor.moyu.uikit.common.util.storage;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StorageUtil {

    /**
     * 系统相册目录(以 / 结尾)，保存图片时在后面拼文件名
     */
    public static String getSystemImagePath() {
        // Uses a "moyu" folder under the shared public Pictures directory; the mkdirs result is
        // not checked.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "moyu");
        dir.mkdirs();
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}
