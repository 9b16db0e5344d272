/*
 * Hosts a poster view sized once in the constructor to the display width at a fixed aspect ratio.
 * setValue passes the context and banner list to the poster view. setAdsHelper forwards an ads
 * helper to the same view as a separate call.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotBannerPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLZuiInHotPosterView;

import java.util.List;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 最in热门Banner的ViewHolder
 */
public class GLZuiInHotBannerViewHolder extends UltimateRecyclerviewViewHolder {


    private final GLZuiInHotPosterView flImageScroll;
    private Context mContext;

    public GLZuiInHotBannerViewHolder(Context context, View view, double bannerRatio) {
        super(view);
        this.mContext = context;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int itemWidth = SystemUtil.getDisplayAreaWidth();

        // 默认宽高比
        double dImgRatio = bannerRatio;
        // A ratio of 0 falls back to 1920/1024, which is 1.875. For example, a display width of
        // 1080 px then gives a height of 1080 / 1.875 = 576 px.
        if (dImgRatio == 0) {
            dImgRatio = 1920.0 / 1024;
        }

        // The cast truncates any fractional pixel of the height.
        int itemHeight = (int) (itemWidth / dImgRatio);

        // 设置大小
        lp.width = itemWidth;
        lp.height = itemHeight;
        view.setLayoutParams(lp);

        flImageScroll = GLResourcesUtil.findView(view, R.id.flImageScroll);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, List<ZuiInHotBannerPOJO> moduleList) {
        this.mPosition = position;
        flImageScroll.setPosterValue(mContext, moduleList);
    }

    /**
     * 设置 Adv Helper
     */
    public void setAdsHelper(AdsHelper advHelper) {
        flImageScroll.setAdsHelper(advHelper);
    }
}
