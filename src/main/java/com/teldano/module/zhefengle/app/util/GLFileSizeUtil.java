/*
 * Measures a file, or a folder with everything beneath it, in bytes and converts the total to B,
 * KB, MB or GB rounded to two decimals. getFileOrFilesSize picks the unit and rounds, while
 * getSize walks the tree recursively and adds up file lengths.
 */
package com.teldano.module.zhefengle.app.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件或文件夹大小
 */
public class GLFileSizeUtil {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    private GLFileSizeUtil() {
    }

    /**
     * 文件或文件夹（含子目录）的大小，按 sizeType 换算（1 B、2 KB、3 MB、4 GB），保留两位小数
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A null path counts as 0 bytes, and a path that does not exist also yields 0 through
        // getSize.
        long size = filePath == null ? 0 : getSize(new File(filePath));
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            // Type 1 and any unknown type both return the raw byte count.
            default:
                value = size;
                break;
        }
        // Example: 1536 bytes with type 2 gives 1.5, which stays 1.5 after HALF_UP rounding;
        // 1,500,000 bytes with type 3 gives about 1.4305, which rounds to 1.43.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder cannot be listed, so such a folder adds 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
