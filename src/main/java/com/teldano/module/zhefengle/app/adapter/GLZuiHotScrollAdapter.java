/*
 * Builds one center-cropped ImageView page per ZuiInHotBannerPOJO for a pager, loading the
 * banner's information image and wiring its click. A click runs the advert action from the
 * banner's transition info. For ad banners, when an AdsHelper has been set, it then uploads the
 * click tracking URLs at most once per banner object. Finally, it reports the click to the Sensors
 * Data auto-tracker.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotBannerPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLZuiHotScrollAdapter extends GLBasePagerAdapter<ZuiInHotBannerPOJO> {

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so pages fill the container until setWidth or
     * setHeight gives a pixel size.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private final DisplayImageOptions mOptions;
    private List<ZuiInHotBannerPOJO> imgs;
    private AdsHelper mAdsHelper;



    public GLZuiHotScrollAdapter(Context mContext, List<ZuiInHotBannerPOJO> mOrderlistPOJOs) {
        super(mContext, mOrderlistPOJOs, null);

        this.mContext = mContext;
        this.imgs = mOrderlistPOJOs;
        this.mOptions = ImageUtil.getImageOptions();
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public Object bindView(ViewGroup container, int position) {

        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                mWidth, mHeight));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ZuiInHotBannerPOJO scrollPOJO = getItem(position);
        if (scrollPOJO != null) {
            GLImageLoaderUtil.displayImage(scrollPOJO.getInformationImg(), iv, mOptions);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, scrollPOJO.getTransitionInfo());

                    // 防止多次上报点击事件
                    if (scrollPOJO.isAds() && mAdsHelper != null && !scrollPOJO.isClicked()) {
                        scrollPOJO.setClicked(true);
                        mAdsHelper.uploadClickEvent(scrollPOJO.getClick_tracking_urls());
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }

            });
        }

        // The view is added with no explicit params, so the LayoutParams set above are kept.
        container.addView(iv);
        return iv;
    }

    public void setAdsHelper(AdsHelper adsHelper) {
        this.mAdsHelper = adsHelper;
    }
}
