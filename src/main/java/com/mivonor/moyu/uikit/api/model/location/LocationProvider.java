package com.mivonor.moyu.uikit.api.model.location;

import android.content.Context;

/**
 * 第三方定位接口。
 */

public interface LocationProvider {

    /**
     * Used by requestLocation to return the position once it is known; only a success path exists
     * here.
     */
    interface Callback {
        /**
         * 为开发者提供设置经纬度和地址的回调
         *
         * @param latitude  纬度
         * @param longitude 经度
         * @param address   地址
         */
        void onSuccess(double latitude, double longitude, String address);
    }


    /**
     * 请求定位
     * @param context  上下文
     * @param callback 定位完成回调
     */
    void requestLocation(Context context, Callback callback);

    /**
     * 打开地图
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址
     */
    void openMap(Context context, double latitude, double longitude, String address);
}
