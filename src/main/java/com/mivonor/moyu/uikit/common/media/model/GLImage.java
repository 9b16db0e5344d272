/*
 * Serializable value object for one picked gallery item, image or video, carrying its path, MIME
 * type, byte size, pixel dimensions, duration and add time through plain getters and setters.
 */
package com.mivonor.moyu.uikit.common.media.model;

import java.io.Serializable;

/**
 * 相册选中的图片或视频
 */
public class GLImage implements GLMedia, Serializable {
    private long addTime;

    @Override
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * The kind comes only from the MIME type prefix: "image/jpeg" counts as an image, and a null
     * type is neither image nor video.
     */
    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    private String path;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    /**
     * Duration in milliseconds; it stays 0 until setDuration is called.
     */
    private long duration;//毫秒

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
