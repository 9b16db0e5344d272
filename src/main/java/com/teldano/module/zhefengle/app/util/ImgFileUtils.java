/*
 * Builds a jpg File in the app temp folder, named by the current millisecond time, after creating
 * the folder; the file itself is not created on disk.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照用的临时图片文件
 */
public class ImgFileUtils {

    private ImgFileUtils() {
    }

    /**
     * 在应用临时目录下新建一个以时间命名的 jpg 文件
     */
    public static File createTmpFile(Context context) {
        File dir = new File(FileUtils.getAppTempFolder(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
