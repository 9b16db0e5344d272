/*
 * Plays the video named by the videoPath extra at full width on a black background. It treats the
 * path as a local file when such a file exists and as a URI otherwise. Playback starts once
 * prepared, pauses when the activity pauses and is stopped on destroy. Tapping the screen shows
 * the media controls.
 */
package com.mivonor.moyu.uikit.business.session.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.activity.UIActivity;

import java.io.File;

/**
 * 视频消息播放：播放 intent 中 "videoPath"(本地文件或网址)，带播放控制条
 */
public class PLVideoViewActivity extends UIActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String videoPath = getIntent().getStringExtra("videoPath");
        // An empty or missing path shows a toast and closes the screen before any player is set
        // up.
        if (TextUtils.isEmpty(videoPath)) {
            ToastHelper.showToast(this, "视频地址为空");
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastHelper.showToast(this, "视频播放失败");
            // Returning true marks the error as handled, so VideoView skips its own error dialog
            // and only the toast appears.
            return true;
        });
        videoView.setOnPreparedListener(mp -> videoView.start());
        File file = new File(videoPath);
        // Example: an existing local file path becomes a file URI, while a web address fails the
        // exists check and is parsed as a URI.
        videoView.setVideoURI(file.exists() ? Uri.fromFile(file) : Uri.parse(videoPath));
        root.setOnClickListener(v -> controller.show());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
