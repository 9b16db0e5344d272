package com.mivonor.moyu.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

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

    /**
     * 播放语音文件，先停掉正在播放的
     */
    public void startPlay(String path) throws IOException {
        stopAudio();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(earPhoneModeEnable ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnCompletionListener(mp -> stopAudio());
        mediaPlayer.prepare();
        mediaPlayer.start();
        player = mediaPlayer;
    }

    public void stopAudio() {
        if (player != null) {
            try {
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
