// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: base of the players: the source (url, cache flags, title)
// and the full-screen copy of a player laid over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected String mOriginUrl;
    protected boolean mCache;
    protected File mCachePath;
    protected String mTitle;
    protected boolean mIfCurrentIsFullscreen;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected abstract void init(Context context);

    /** 播放器布局；0 表示没有布局 */
    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /**
     * Only stores the source and always returns true. The cache flag and path are kept, but
     * nothing here caches, whereas the library plays through its cache when cacheWithPlay is set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        return true;
    }

    /** 新建同类播放器铺满 Activity 内容区，设好同一视频后返回 */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here; the library hides the action bar and the
        // status bar according to them.
        try {
            GSYBaseVideoPlayer player = getClass().getConstructor(Context.class, Boolean.class)
                    .newInstance(getContext(), Boolean.TRUE);
            player.setUp(mOriginUrl, mCache, mCachePath, mTitle);
            if (context instanceof Activity) {
                ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                content.addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return player;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("player needs a (Context, Boolean) constructor", e);
        }
    }

    /** 退出全屏：把全屏播放器 oldF 从 vp 上取下 */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
    }
}
