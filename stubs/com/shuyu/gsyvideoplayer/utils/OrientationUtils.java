// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: turns the activity between portrait and landscape for
// full-screen playback.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;
    private final GSYVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mVideoPlayer = player;
    }

    /** 竖屏时转横屏，横屏时转回竖屏 */
    public void resolveByClick() {
        if (mActivity == null) {
            return;
        }
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
    }

    public int getScreenType() {
        return mScreenType;
    }

    /**
     * This stub has no rotation listener, so this call only drops the activity, and resolveByClick
     * does nothing afterwards. The library stops its orientation listener here.
     */
    public void releaseListener() {
        mActivity = null;
    }
}
