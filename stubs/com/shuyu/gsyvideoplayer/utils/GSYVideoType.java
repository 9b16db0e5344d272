// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: how the video fills its view (0 = keep aspect ratio).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /**
     * Only the default type exists here; the library also defines other screen types.
     */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
