/*
 * Bundles what a chat screen's modules share: the hosting activity, the session type, the
 * ModuleProxy for operations and a proxySend flag. Every field is final and set once. The
 * three-argument constructor leaves proxySend false.
 */
package com.mivonor.moyu.uikit.business.session.module;

import android.app.Activity;

import com.mivonor.moyu.uikit.protocal.constans.MOYUSessionTypeEnum;

/**
 * 聊天界面基类封装类
 */

public class Container {

    public final Activity activity;

    public final MOYUSessionTypeEnum sessionType;

    public final ModuleProxy proxy;

    public final boolean proxySend;


    public Container(Activity activity, MOYUSessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = false;
    }

    public Container(Activity activity, MOYUSessionTypeEnum sessionType, ModuleProxy proxy, boolean proxySend) {
        this.activity = activity;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }

}
