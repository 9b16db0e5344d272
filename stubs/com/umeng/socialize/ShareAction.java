// Stand-in for the UMeng share SDK, not served by Maven: collects text/media/platform and shares them.
// The share itself is answered by UMShareAPI (refused unless a test supplied the result).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

public class ShareAction {

    private final Activity mActivity;
    private final ShareContent mShareContent = new ShareContent();
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mShareContent.mText = text;
        return this;
    }

    public ShareAction withMedia(UMediaObject media) {
        mShareContent.mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareContent getShareContent() {
        return mShareContent;
    }

    public void share() {
        // Without a callback this stub does nothing, whereas UMeng still performs the share.
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        Boolean result = UMShareAPI.shareResult(mPlatform);
        if (result == null) {
            mListener.onError(mPlatform, new IllegalStateException(mPlatform + " client is not available"));
        } else if (result) {
            mListener.onResult(mPlatform);
        } else {
            mListener.onCancel(mPlatform);
        }
    }
}
