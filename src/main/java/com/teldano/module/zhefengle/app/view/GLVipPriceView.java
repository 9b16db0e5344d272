/*
 * Displays a VIP price tag whose background and text colours switch between an active and a normal
 * style, with optional text after the price. The layout is inflated and attached in the
 * constructor, so the child views exist before setVipPrice is called. Each call restyles all three
 * text views and replaces the shown text.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

public class GLVipPriceView extends LinearLayout {

    private LinearLayout vipPriceParent;
    private TextView tvVipCouponPrice, prefixPrice;
    private TextView textBehindPrice;
    private Context mContext;

    public GLVipPriceView(Context context) {
        this(context,null);
    }

    public GLVipPriceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GLVipPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true the returned view is this view itself, so the children are looked
        // up inside it.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_vip_view, this,true);
        vipPriceParent = rootView.findViewById(R.id.vipPriceParent);
        tvVipCouponPrice = rootView.findViewById(R.id.tvVipCouponPrice);
        textBehindPrice = rootView.findViewById(R.id.textBehindPrice);
        prefixPrice = rootView.findViewById(R.id.prefixPrice);
    }

    public void setVipPrice(boolean isVip, String sVipCouponPrice,String behindPrice) {
            // All three texts share one colour per style and are set on every call, so a reused
            // view never keeps the previous style.
            if (isVip) {
                vipPriceParent.setBackgroundResource(R.drawable.bg_active_vip_price);
                prefixPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_792600));
                tvVipCouponPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_792600));
                textBehindPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_792600));
            } else {
                vipPriceParent.setBackgroundResource(R.drawable.bg_normal_vip_price);
                prefixPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_FAD7B7));
                tvVipCouponPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_FAD7B7));
                textBehindPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_FAD7B7));
            }
            // Null or empty trailing text hides the view instead of leaving earlier text on
            // screen.
            if (TextUtils.isEmpty(behindPrice)) {
                textBehindPrice.setVisibility(GONE);
            } else {
                textBehindPrice.setVisibility(VISIBLE);
                textBehindPrice.setText(behindPrice);
            }

            // The price is inserted into the unit_price format string, and
            // StringUtils.setPriceText receives the result together with 19 sp converted to pixels
            // for this context's density.
            String s = String.format(GLResourcesUtil.getString(R.string.unit_price), sVipCouponPrice);
            StringUtils.setPriceText(tvVipCouponPrice, s, DensityUtil.sp2px(mContext, 19));
    }
}
