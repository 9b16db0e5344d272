/*
 * Builds banner pages for a pager, one ImageView per LayoutBaseGridPOJO from the list held by
 * GLBasePagerAdapter. setWidth, setHeight and setParams must be called before pages are bound,
 * because bindView reads those fields each time it creates a view. A tap on a page goes to the
 * home click listener with the view type and module. It then sends a banner-click broadcast and
 * analytics events, and, for ad items, a one-time click-tracking upload through the optional
 * AdsHelper.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLImageScrollAdapter extends GLBasePagerAdapter<LayoutBaseGridPOJO> {
    private IGLHomeItemClickListener mClickListener = null;
    private ModulePOJO mModulePOJO = null;
    private int mViewType;
    private int mWidth;
    private int mHeight;
    private final DisplayImageOptions mOptions;
    /**
     * Optional; when it is null, ad items still notify the listener but upload no click tracking.
     */
    private AdsHelper mAdsHelper;

    public GLImageScrollAdapter(Context context, List<LayoutBaseGridPOJO> scrollList) {
        super(context, scrollList, null);
        mContext = context;
        mOptions = ImageUtil.getImageOptions();
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setParams(int viewType, ModulePOJO modulePOJO, IGLHomeItemClickListener clickListener) {
        mViewType = viewType;
        mModulePOJO = modulePOJO;
        mClickListener = clickListener;
    }

    @Override
    public Object bindView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null item still gets an empty ImageView added to the container, just without an image
        // or a listener.
        final LayoutBaseGridPOJO scrollPOJO = getItem(position);
        if (scrollPOJO != null) {
            GLImageLoaderUtil.displayImage(scrollPOJO.getImageUrl(), imageView, mOptions);

            GLViewClickUtil.setNoFastClickListener(imageView, new GLViewClickUtil.NoFastClickListener() {

                @Override
                public void onNoFastClick(View v) {
                    // Everything in this handler, including the broadcast and the analytics, runs
                    // only when a click listener was set through setParams.
                    if (mClickListener != null) {
                        mClickListener.onClick(mViewType, mModulePOJO, scrollPOJO);

                        // 广播通知 banner 被点击
                        Intent intent = new Intent();
                        intent.setAction("modulezhefengle.cn.notify_banner_click");
                        mContext.sendBroadcast(intent);

                        // All ad items are reported under one shared event name and other items
                        // under their own static name. A second event with the module name follows
                        // when a module is set.
                        GLSensorsdataUtil.sendClickEvent(mContext, scrollPOJO.isAds() ? "adxingbanner" : scrollPOJO.getStaticName());
                        if (mModulePOJO != null) {
                            //Sensorsdata
                            GLSensorsdataUtil.sendClickEvent(mContext, mModulePOJO.getModuleName());
                        }

                        //判断是否需要发送广告点击监测
                        if (scrollPOJO.isAds() && mAdsHelper != null && !scrollPOJO.isClicked()) {
                            // The flag is set before uploading, so later taps on the same item
                            // object skip tracking and each ad item sends its tracking URLs at
                            // most once while it is kept.
                            scrollPOJO.setClicked(true);
                            mAdsHelper.uploadClickEvent(scrollPOJO.getClick_tracking_urls());
                        }
                    }
                }
            });
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageView;
    }

    public void setAdsHelper(AdsHelper adsHelper) {
        mAdsHelper = adsHelper;
    }
}
