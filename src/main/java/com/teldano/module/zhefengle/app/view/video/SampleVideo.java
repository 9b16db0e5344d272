/*
 * Video player view built on StandardGSYVideoPlayer with a mute button, product image and price
 * views, and a start button kept on screen. Playback state lives in fields that are copied into
 * the fullscreen instance when it opens and copied back when normal display resumes, after which
 * the stored URL is set up again. Mirroring and rotation are reapplied to the texture view
 * whenever its surface appears or changes size.
 */
package com.teldano.module.zhefengle.app.view.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.File;

import moe.codeest.enviews.ENPlayView;

public class SampleVideo extends StandardGSYVideoPlayer {

    private int mType = 0;

    /**
     * Selects the texture transform in resolveTransform: 0 identity, 1 horizontal mirror, 2
     * vertical mirror; any other value leaves the current transform as it is.
     */
    private int mTransformSize = 0;

    private int mSourcePosition = 0;

    private String mTypeText = "标准";

    /**
     * Kept by setUpUrl so resolveNormalVideoShow can set the same source up again after
     * fullscreen.
     */
    private String mUrl;

    private ImageView ivMute;

    private TextView goodsPrice;

    private ImageView goodsImg;

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // initView reads mSmallClose and looks up views from the layout, so it runs only after
        // super.init.
        super.init(context);
        initView();
    }

    private void initView(){
        MarginLayoutParams layoutParams = (MarginLayoutParams) mSmallClose.getLayoutParams();
        // Pushes the small-window close button below the status bar.
        layoutParams.topMargin = SystemUtil.getStatusBarHeight();
        mSmallClose.setLayoutParams(layoutParams);

        goodsImg = (ImageView) findViewById(R.id.goodsImg);
        goodsPrice = (TextView) findViewById(R.id.goodsPrice);
        ivMute = (ImageView) findViewById(R.id.mute);
        // Writes to the shared manager, so each SampleVideo that initializes switches playback
        // back to muted.
        GSYVideoManager.instance().setNeedMute(true);

        initListener();
    }

    private void initListener(){
        ivMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager videoManager = GSYVideoManager.instance();
                // Flips the shared mute flag, then picks the icon from the new value:
                // icon_mute_off while muted, icon_mute_on otherwise.
                videoManager.setNeedMute(!videoManager.isNeedMute());
                if(videoManager.isNeedMute()){
                    ivMute.setImageResource(R.drawable.icon_mute_off);
                }else{
                    ivMute.setImageResource(R.drawable.icon_mute_on);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        //不处理点击切换UI
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //不需要双击全屏
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        // Reapplied after a size change because the mirror pivot depends on the current width or
        // height.
        super.onSurfaceSizeChanged(surface, width, height);
        resolveTransform();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Both run on every new surface; resolveRotateUI does nothing until mHadPlay is set.
        resolveRotateUI();
        resolveTransform();
    }

    @Override
    protected void startDismissControlViewTimer() {
        //不需要隐藏按钮
    }

    protected void resolveTransform() {
        switch (mTransformSize) {
            case 1:// 水平镜像
                Matrix transformMatrix1 = new Matrix();
                // Scaling x by -1 around pivot width / 2 flips the image about its vertical centre
                // line: for a 720px wide view the pivot is 360, so a point at x 100 lands at 620.
                // Integer division drops the half pixel on odd widths.
                transformMatrix1.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transformMatrix1);
                mTextureView.invalidate();
                break;
            case 2:// 垂直镜像
                Matrix transformMatrix2 = new Matrix();
                transformMatrix2.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(transformMatrix2);
                mTextureView.invalidate();
                break;
            case 0: // 默认
                Matrix transformMatrix0 = new Matrix();
                // A 1,1 scale is the identity, clearing any earlier mirror.
                transformMatrix0.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transformMatrix0);
                mTextureView.invalidate();
                break;
        }
    }

    public boolean setUpUrl(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        return setUp(url, cacheWithPlay, title);
    }

    public boolean setUpUrl(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        return setUp(url, cacheWithPlay, cachePath, title);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the superclass built the fullscreen player as a SampleVideo; state is
        // copied onto it before resolveTypeUI so the new instance shows the same mode.
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mType = mType;
        sampleVideo.mTransformSize = mTransformSize;
        sampleVideo.mUrl = mUrl;
        sampleVideo.mTypeText = mTypeText;
        sampleVideo.resolveTypeUI();
        return sampleVideo;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // gsyVideoPlayer is the fullscreen instance being left; its state is copied back, then the
        // stored URL, cache flag, cache path and title are set up again here.
        if (gsyVideoPlayer != null) {
            SampleVideo sampleVideo = (SampleVideo) gsyVideoPlayer;
            mSourcePosition = sampleVideo.mSourcePosition;
            mType = sampleVideo.mType;
            mTransformSize = sampleVideo.mTransformSize;
            mTypeText = sampleVideo.mTypeText;

            setUpUrl(mUrl, mCache, mCachePath, mTitle);
            resolveTypeUI();
        }
    }

    private void resolveRotateUI() {
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    private void resolveTypeUI() {
        if (!mHadPlay) {
            return;
        }
        // Show type 0 is set through a static setter on GSYVideoType, so it is not limited to this
        // view, before the texture view's show type is reapplied.
        GSYVideoType.setShowType(0);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }


    public TextView getGoodsPrice() {
        return goodsPrice;
    }

    public ImageView getGoodsImg() {
        return goodsImg;
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Forces the start button visible once the superclass has set up the buffering state; the
        // preparing override below does the same.
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // Each state change sets a 500 ms animation before playing or pausing the ENPlayView.
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Image start buttons get one of three drawables: pause while playing, the error
            // selector on error, the play icon otherwise.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.icon_video_paly);
            }
        }
    }
}
