// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: the standard player (play button, full-screen and back
// buttons come from the layout; see GSYVideoPlayer).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Unlike the library, this stub supplies no layout: getLayoutId stays 0, so the start, fullscreen
 * and back views are null.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
