/*
 * Image message content made of two nested beans, the original image and its thumbnail, each with
 * a URL and a pixel size. createImgMsg serializes the whole object for sending, and parseImage
 * reads it back.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;

/**
 * 图片消息内容：原图和缩略图
 */
public class MOYUImagePayload implements Serializable {
    /**
     * Used by Gson when reading; either bean stays null if the JSON lacks it.
     */
    public MOYUImagePayload() {
    }

    public MOYUImagePayload(OriginalImageBean originalImage, ThumbnailImageBean thumbnailImage) {
        this.originalImage = originalImage;
        this.thumbnailImage = thumbnailImage;
    }

    private OriginalImageBean originalImage;
    private ThumbnailImageBean thumbnailImage;

    public OriginalImageBean getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(OriginalImageBean originalImage) {
        this.originalImage = originalImage;
    }

    public ThumbnailImageBean getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(ThumbnailImageBean thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     * 原图
     */
    public static class OriginalImageBean implements Serializable {
        /**
         * path is an ordinary field, so Gson writes it into the sent JSON whenever it is set. A
         * received image has a path only if the sender included one.
         */
        private String path;//本地路径
        private String url;
        /**
         * Width and height default to 0 when missing, so an aspect ratio computed from them must
         * guard against division by zero.
         */
        private int width;
        private int height;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    /**
     * 缩略图
     */
    public static class ThumbnailImageBean implements Serializable {
        /**
         * The thumbnail has no local path, only a URL and a size.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }
}
