/*
 * Serializable result of one upload: the file URL, optional cover and thumbnail URLs, an
 * image-or-video flag, original and thumbnail dimensions, format and file size. The three
 * constructors fill different subsets, and any field not passed keeps its Java default (null, 0 or
 * false). No constructor sets format; only setFormat does. toString prints every field.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class UploadResult implements Serializable {
    private String cdnURL;
    //	视频封面图 封面图url
    private String videoCover;
    //	图片缩略图 缩略图url
    private String imageThumbnail;
    // 文件后缀
    private String format;
    //	图片或者视频
    private boolean isImgOrVideo;

    private int width;
    private int height;

    private int thumbWidth;
    private int thumbHeight;
    // 文件大小
    private long fileSize;

    /**
     * Leaves fileSize at 0 and format null. For example, new UploadResult(url, null, thumb, true,
     * 800, 600, 200, 150) gives width 800, height 600, thumbWidth 200, thumbHeight 150, fileSize 0
     * and videoCover null.
     */
    public UploadResult(String cdnURL, String videoCover, String imageThumbnail, boolean isImgOrVideo, int width, int height, int thumbWidth, int thumbHeight) {
        this.cdnURL = cdnURL;
        this.videoCover = videoCover;
        this.imageThumbnail = imageThumbnail;
        this.isImgOrVideo = isImgOrVideo;
        this.width = width;
        this.height = height;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    /**
     * Same as the eight-argument constructor but also sets fileSize; format still stays null.
     */
    public UploadResult(String cdnURL, String videoCover, String imageThumbnail, boolean isImgOrVideo, int width, int height, int thumbWidth, int thumbHeight, long fileSize) {
        this.cdnURL = cdnURL;
        this.videoCover = videoCover;
        this.imageThumbnail = imageThumbnail;
        this.isImgOrVideo = isImgOrVideo;
        this.width = width;
        this.height = height;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.fileSize = fileSize;
    }

    /**
     * Sets only the URL: videoCover, imageThumbnail and format stay null, all four dimensions and
     * fileSize stay 0, and isImgOrVideo stays false.
     */
    public UploadResult(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public String getCdnURL() {
        return cdnURL;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getWidth() {
        return width;
    }

    public boolean isImgOrVideo() {
        return isImgOrVideo;
    }

    public void setCdnURL(String cdnURL) {
        this.cdnURL = cdnURL;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    /**
     * Named to pair with isImgOrVideo(); the parameter name differs from the field, so the field
     * is assigned without this.
     */
    public void setImgOrVideo(boolean imgOrVideo) {
        isImgOrVideo = imgOrVideo;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "cdnURL='" + cdnURL + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", imageThumbnail='" + imageThumbnail + '\'' +
                ", format='" + format + '\'' +
                ", isImgOrVideo=" + isImgOrVideo +
                ", width=" + width +
                ", height=" + height +
                ", thumbWidth=" + thumbWidth +
                ", thumbHeight=" + thumbHeight +
                ", fileSize=" + fileSize +
                '}';
    }
}
