// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: plays the source with the shared MediaPlayer on a
// TextureView. The layout from getLayoutId() may hold views with the ids "start" (play / pause
// button), "surface_container", "fullscreen", "back" and "small_close"; they are looked up by
// name. A single tap calls onClickUiToggle, a double tap touchDoubleUp (play / pause).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

import moe.codeest.enviews.ENPlayView;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long DISMISS_CONTROL_DELAY = 2500;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mHadPlay;
    protected float mRotate;
    protected boolean mLooping;
    protected boolean mIsTouchWiget = true;
    protected TextureView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected View mStartButton;
    protected View mFullscreenButton;
    protected View mBackButton;
    protected View mSmallClose;
    protected VideoAllCallBack mVideoAllCallBack;

    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private GestureDetector mGestureDetector;

    private final Runnable mDismissControl = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setViewShowState(mStartButton, INVISIBLE);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = findByName("start");
        mFullscreenButton = findByName("fullscreen");
        mBackButton = findByName("back");
        mSmallClose = findByName("small_close");
        View container = findByName("surface_container");
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsTouchWiget && mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // Only stored: this stub never calls the callback, while the library reports playback
        // events to it.
        mVideoAllCallBack = callBack;
    }

    /** 开始播放 setUp 给的视频 */
    public void startPlayLogic() {
        if (mOriginUrl == null || mOriginUrl.isEmpty()) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        GSYVideoManager.instance().setMediaPlayer(player);
        player.setLooping(mLooping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mp.start();
                mHadPlay = true;
                setState(CURRENT_STATE_PLAYING);
                startDismissControlViewTimer();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mCurrentState = CURRENT_STATE_PLAYING_BUFFERING_START;
                    changeUiToPlayingBufferingShow();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(CURRENT_STATE_PLAYING);
                }
                return false;
            }
        });
        try {
            player.setDataSource(mOriginUrl);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            setState(CURRENT_STATE_PREPAREING);
            changeUiToPreparingShow();
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(CURRENT_STATE_ERROR);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer == GSYVideoManager.instance().getMediaPlayer()) {
            mMediaPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
            setViewShowState(mStartButton, VISIBLE);
        }
    }

    public void onVideoResume() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer == GSYVideoManager.instance().getMediaPlayer()) {
            mMediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
            startDismissControlViewTimer();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceSizeChanged(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null && mMediaPlayer == GSYVideoManager.instance().getMediaPlayer()) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** 画面可用时接到播放器上 */
    public void onSurfaceAvailable(Surface surface) {
        if (mMediaPlayer != null && mMediaPlayer == GSYVideoManager.instance().getMediaPlayer()) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    /** 单击：显示或隐藏播放按钮 */
    protected void onClickUiToggle(MotionEvent e) {
        if (mStartButton != null) {
            setViewShowState(mStartButton, mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
            if (mStartButton.getVisibility() == VISIBLE) {
                startDismissControlViewTimer();
            }
        }
    }

    /** 双击：播放 / 暂停 */
    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    /** 播放中一段时间后隐藏播放按钮 */
    protected void startDismissControlViewTimer() {
        removeCallbacks(mDismissControl);
        postDelayed(mDismissControl, DISMISS_CONTROL_DELAY);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    /** 按状态切换播放按钮的图标 */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                ((ENPlayView) mStartButton).play();
            } else {
                ((ENPlayView) mStartButton).pause();
            }
        }
    }

    /** 按 GSYVideoType 的显示方式重新布局画面（默认铺满） */
    protected void changeTextureViewShowType() {
        // GSYVideoType.getShowType() is never read, so the picture always fills the container. In
        // the library, the show type decides how the video is scaled.
        if (mTextureView != null) {
            ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTextureView.setLayoutParams(lp);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
