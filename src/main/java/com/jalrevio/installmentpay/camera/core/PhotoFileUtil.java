/*
 * Picks and creates the folder for shots, and lists files in a folder by ending. getPhotoDir
 * resolves a root from target, appends subDir and makes the folder if it is missing.
 */
package com.jalrevio.installmentpay.camera.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where shots are kept. target 1: public pictures folder; 2: the app's own external files folder
 * (internal files folder when there is no external storage); otherwise the cache folder.
 */
public class PhotoFileUtil {

    public static File getPhotoDir(Context context, int target, String subDir) {
        File root;
        if (target == 1) {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else if (target == 2) {
            root = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files folder is used.
            if (root == null) root = context.getFilesDir();
        } else {
            root = context.getCacheDir();
        }
        File dir = new File(root, subDir);
        // Missing parent folders are created too; the File is returned whether or not it now
        // exists.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    // 目录下以 suffix 结尾的文件
    public static List<File> listFiles(File dir, String suffix) {
        List<File> result = new ArrayList<>();
        // A null dir, or one listFiles cannot read, gives an empty list instead of null.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return result;
        for (File file : files) {
            // Folders are skipped even when their names match, and the match is case-sensitive.
            if (file.isFile() && file.getName().endsWith(suffix)) result.add(file);
        }
        return result;
    }
}
