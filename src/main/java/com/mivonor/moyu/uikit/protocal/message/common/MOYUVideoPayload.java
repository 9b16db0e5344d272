/*
 * Serializable video message payload that wraps a single VideoInfoBean. The outer object only
 * holds that reference. All media data lives in the nested bean: local path, remote url, cover
 * url, dimensions and duration.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;

/**
 * 视频消息内容
 */
public class MOYUVideoPayload implements Serializable {
    /**
     * Null until setVideoInfo is called, so readers must check it before using the bean's getters.
     */
    private VideoInfoBean videoInfo;

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * 视频信息
     */
    public static class VideoInfoBean implements Serializable {
        private String path;//本地路径
        private String videoUrl;
        private String snapshotUrl;//封面
        /**
         * Width and height are plain ints with no range check; either one stays 0 if it is never
         * assigned.
         */
        private int width;
        private int height;
        /**
         * A long, so long durations cannot overflow; unset reads 0.
         */
        private long duration;//秒

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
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
}
