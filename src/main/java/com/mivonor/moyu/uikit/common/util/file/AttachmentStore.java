/*
 * Copies a file byte for byte to a new path, creating the parent folders first.
 */
package com.mivonor.moyu.uikit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 附件存储
 */
public class AttachmentStore {

    /**
     * 复制文件，返回复制的字节数，失败返回 -1
     */
    public static long copy(String srcPath, String dstPath) {
        // Returns -1 both when the source is missing and on any read or write error, while an
        // empty source gives 0.
        File src = new File(srcPath);
        if (!src.exists()) {
            return -1;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        long total = 0;
        // Opening the output truncates any existing file at dstPath, and both streams are closed
        // even when copying fails.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            return total;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
