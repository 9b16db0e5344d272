// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: the one MediaPlayer shared by all players: mute state
// and releasing playback.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    /**
     * The library plays through its own player managers, with IjkPlayer as the default; this stub
     * keeps a plain Android MediaPlayer instead.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mNeedMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** 当前播放器；换新时释放旧的 */
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer player) {
        if (mMediaPlayer != null && mMediaPlayer != player) {
            mMediaPlayer.release();
        }
        mMediaPlayer = player;
        applyMute();
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        applyMute();
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    private void applyMute() {
        if (mMediaPlayer != null) {
            float volume = mNeedMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.mMediaPlayer != null) {
            manager.mMediaPlayer.release();
            manager.mMediaPlayer = null;
        }
    }
}
