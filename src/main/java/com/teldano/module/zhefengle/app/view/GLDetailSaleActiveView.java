/*
 * Lists shop sales promotions as rows that reuse the info-row layout, with red content text and a
 * section title shown on the first row only. setSalesPromotions clears and rebuilds all rows on
 * every call. Taps are forwarded to the IClickSaleActiveListener held at tap time, so the listener
 * can be set before or after the data.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ShopSalesPromotionPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * 商品详情促销活动View<br>
 */
public class GLDetailSaleActiveView extends LinearLayout {
    private IClickSaleActiveListener mClickSaleActiveListener = null;
    private final LayoutInflater mInflater;

    public GLDetailSaleActiveView(Context context) {
        this(context, null);
    }

    public GLDetailSaleActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLDetailSaleActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置促销活动列表
     *
     * @param promotions
     * @param title      标题
     */
    public void setSalesPromotions(String title, List<ShopSalesPromotionPOJO> promotions) {
        removeAllViews();
        // The view starts hidden and becomes visible only for a non-empty list, so a null or empty
        // list shows nothing.
        setVisibility(View.GONE);
        if (GLListUtil.isEmpty(promotions)) {
            return;
        }
        setVisibility(View.VISIBLE);

        int i = 0;
        for (final ShopSalesPromotionPOJO salesPromotions : promotions) {
            String strContent = salesPromotions.getContent();

            View itemView = mInflater.inflate(R.layout.item_detail_shopinfo_layout, this, false);
            TextView tvTitle = GLResourcesUtil.findView(itemView, R.id.tvShopInfoTitle);
            LinearLayout llItem = GLResourcesUtil.findView(itemView, R.id.llShopInfoItem);
            TextView tvContent = GLResourcesUtil.findView(itemView, R.id.tvShopInfoContent);
            ImageView tvArrow = GLResourcesUtil.findView(itemView, R.id.tvArrow);

            // Later rows use INVISIBLE rather than GONE, so the title keeps its space and each
            // row's content lines up with the first row. For example, with three promotions the
            // title text appears on row 0 and blank space on rows 1 and 2. With an empty title,
            // every row has the blank space.
            if (i == 0 && !TextUtils.isEmpty(title)) {  //首次，如果title不为空，可以显示
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.INVISIBLE);
            }

            tvContent.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
            tvContent.setText(strContent);

            // Each promotion's isTransition() decides on its own whether its arrow is shown.
            if (salesPromotions.isTransition()) {
                tvArrow.setVisibility(View.VISIBLE);
            } else {
                tvArrow.setVisibility(View.GONE);
            }

            //添加点击事件
            GLViewClickUtil.setNoFastClickListener(llItem, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // The field is read at tap time; a null listener turns the tap into a no-op.
                    if(mClickSaleActiveListener != null) {
                        mClickSaleActiveListener.onClickSaleActive(salesPromotions);
                    }
                }
            });

            addView(itemView);
            i++;
        }
    }

    /**
     * 促销活动点击事件
     * @param clickSaleActiveListener
     */
    public void setOnClickSaleActiveListener(IClickSaleActiveListener clickSaleActiveListener) {
        mClickSaleActiveListener = clickSaleActiveListener;
    }

    public interface IClickSaleActiveListener {
        void onClickSaleActive(ShopSalesPromotionPOJO sales);
    }
}
