package com.mivonor.moyu.uikit.api.model.session;

import com.mivonor.moyu.uikit.common.bean.MOYUActivityData;

/**
 * 客服页活动区域的点击监听
 */
public interface MOYUSessionActivityListener {

    // 查看更多
    void onActivityLoadMore(MOYUActivityData.JumpPOJO jump);

    // 活动商品点击
    void onActivityItemClick(MOYUActivityData.JumpPOJO jump);
}
