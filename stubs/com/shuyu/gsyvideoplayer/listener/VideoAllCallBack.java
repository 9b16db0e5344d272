// Stand-in for GSYVideoPlayer (CarGuo), not served by Maven: playback callbacks of a player. The app only clears them
// (setVideoAllCallBack(null)), so no callbacks are given.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Empty here; the library's interface declares many playback callbacks.
 */
public interface VideoAllCallBack {
}
