/*
 * Lays out coupon label images in a centered horizontal row. Each image is 18dp tall and as wide
 * as its label proportion times that height, and the whole row acts as one tap target.
 * setCouponList rebuilds the children, replaces the listener and hides the row when the list is
 * empty. A tap reports onItemOnClickListener and then passes the view to the Sensors Data
 * auto-track helper.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.TagImgPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLGoodsDetailCouponListView extends LinearLayout {
    private final LayoutInflater mInflater;
    private DetailCouponListClickListener mCouponListClickListener = null;

    public GLGoodsDetailCouponListView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailCouponListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailCouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setCouponList(List<CouponListPOJO> couponList, DetailCouponListClickListener clickListener) {
        this.removeAllViews();
        // The listener is stored before the empty check, so an empty call still replaces the
        // previous listener.
        mCouponListClickListener = clickListener;
        if (GLListUtil.isEmpty(couponList)) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        for (CouponListPOJO couponList2POJO : couponList) {

            TagImgPOJO pojo = couponList2POJO.getCouponLabel();
            ImageView ivCoupon = new ImageView(getContext());
            ivCoupon.setScaleType(ImageView.ScaleType.FIT_XY);
            int h = DensityUtils.dp2px(getContext(), 18);
            int w;
            // If the label is null or sizing or loading throws, the exception is dropped. The
            // ImageView is still added with no params of its own, so it gets the row's default
            // wrap-content params and no image.
            try {
                // Width is truncated. For example, an 18dp height of 54px at 3x density with
                // proportion 3.0 gives 162px.
                w = (int) (h * pojo.getProportion());
                MarginLayoutParams params = new MarginLayoutParams(w, h);
                params.rightMargin = DensityUtils.dp2px(getContext(), 5);
                ivCoupon.setLayoutParams(params);
                // The same placeholder drawable is passed for all three placeholder slots, and
                // images get a 2px rounded-corner displayer.
                DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.ic_placeholder, R.drawable.ic_placeholder, R.drawable.ic_placeholder,
                        Bitmap.Config.RGB_565, new RoundedBitmapDisplayer(2));
                GLImageLoaderUtil.displayImage(pojo.getImgUrl(), ivCoupon, options);
            } catch (Exception e) {

            }

            addView(ivCoupon);
        }
        // One listener is set on the row itself rather than on each image, and each call installs
        // a new one in place of the last.
        this.setOnClickListener((View v)->{
                    if (mCouponListClickListener != null) {
                        mCouponListClickListener.onItemOnClickListener();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }


    public interface DetailCouponListClickListener{
        void onClickSeeAllCoupon();

        /**
         * item click
         */
        void onItemOnClickListener();
    }
}
