/*
 * Actions raised by the share board: share to a platform, copy link, image-and-text share,
 * multi-image share.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板（ShareBoardView）的分享动作回调
 */
public interface ShareActionCallback {
    void onShare(SHARE_MEDIA media);

    void onCopyLink();

    void onImageTextShare(View view);

    void onMultiImageShare(View view);
}
