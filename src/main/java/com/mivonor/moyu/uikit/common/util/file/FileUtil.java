/*
 * Reads whole files into memory and works out a file's extension and MIME type from its name.
 * getMimeType relies on getExtensionName and then the platform type map. isImage and isVideo
 * classify the resulting type strings by prefix.
 */
package com.mivonor.moyu.uikit.common.util.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 读取整个文件，失败返回空数组
     */
    public static byte[] File2byte(File file) {
        // Failure to open or read gives an empty array, the same result as an empty file, so
        // callers cannot tell the two apart by the result.
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * 扩展名(不含点)，没有时为空串
     */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        // The dot must come after the last slash and before the final character: "a.b/c" and
        // "note." give "", while ".bashrc" gives "bashrc".
        if (dot > -1 && dot > slash && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    public static String getMimeType(String path) {
        // Locale.US keeps the lower-casing the same whatever the device locale.
        String ext = getExtensionName(path).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // Only when the platform map has no entry are the listed image and video extensions tried;
        // anything else yields "", never null.
        if (mime == null) {
            switch (ext) {
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "png":
                    return "image/png";
                case "gif":
                    return "image/gif";
                case "webp":
                    return "image/webp";
                case "mp4":
                    return "video/mp4";
                case "3gp":
                    return "video/3gpp";
                default:
                    return "";
            }
        }
        return mime;
    }

    public static boolean isImage(String mimeType) {
        // Matches by prefix, so "image/png" gives true and null gives false.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
