/*
 * Process-wide holder of a MediaPlayer for message audio. The single instance is created under a
 * class lock, from the application context when one is available.
 */
package com.mivonor.moyu.uikit.business.session.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 消息语音播放控制(单例)：同一时间只播放一条，听筒模式下走通话音频通道
 */
public class MessageAudioControl {

    private static MessageAudioControl instance;

    private MediaPlayer player;
    private boolean earPhoneModeEnable;

    private MessageAudioControl(Context context) {
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public void stopAudio() {
        if (player != null) {
            try {
                // stop throws IllegalStateException in some player states. It is ignored so that
                // release and the reset to null always happen, which makes a second call a no-op.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    /**
     * 听筒模式，下一次播放生效
     */
    public void setEarPhoneModeEnable(boolean earPhoneModeEnable) {
        this.earPhoneModeEnable = earPhoneModeEnable;
    }
}
