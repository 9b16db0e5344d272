/*
 * Classifies an extension, given without its dot, as image, video or other by case-insensitive
 * lookup in two fixed sets; null or unknown extensions are TYPE_FILE.
 */
package com.mivonor.wj.helper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按扩展名区分图片、视频
 */
public class MediaTypeHelper {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;

    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v"));

    public static boolean isImg(String extension) {
        // Locale.ROOT keeps lowercasing stable under locales such as Turkish, where "I" would not
        // become "i".
        return extension != null && IMAGES.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static boolean isVideo(String extension) {
        return extension != null && VIDEOS.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static int getMediaType(String extension) {
        // Images are checked first; gif and heic count as images.
        return isImg(extension) ? TYPE_IMAGE : isVideo(extension) ? TYPE_VIDEO : TYPE_FILE;
    }
}
