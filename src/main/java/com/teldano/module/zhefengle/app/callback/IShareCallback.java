/*
 * Share panel actions: share to a platform, copy the link, image-and-text or multi-image share;
 * overloads add an int telling which target.
 */
package com.teldano.module.zhefengle.app.callback;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板的分享动作回调
 */
public interface IShareCallback {
    void performShare(SHARE_MEDIA media);

    void performShare(int which, SHARE_MEDIA media);

    void copyLink();

    void copyLink(int which);

    void imgTextShare(View view);

    void multiImgShare(View view);
}
