/*
 * Lists a shop's sales promotions as up to three stacked rows, each inflated from a row layout
 * with the section title, an optional tag image, the promotion text and a total count. setData
 * rebuilds all rows on every call; only the first row shows the title and count, and the other
 * rows keep them invisible so their columns still line up. Tapping any row opens a bottom sheet
 * with the full list when there is more than one promotion, or runs the single promotion's click
 * action.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLBottompromotionsActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.ShopSalesPromotionPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLSmallLableUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GLPromotionsView extends LinearLayout {
    Context mContext;
    /**
     * Row cap; promotions beyond it are reachable only through the bottom sheet.
     */
    private final int DEFALUTSHOWLINES = 3;//最多显示3行

    public GLPromotionsView(Context context) {
        this(context, null);
    }

    public GLPromotionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLPromotionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(String title, List<ShopSalesPromotionPOJO> list) {
        // Drops the rows from a previous call so repeated calls never accumulate them.
        removeAllViews();
        // size is the full list size, used for the count text and the click choice even when fewer
        // rows are shown; a null list throws here.
        int size = list.size();
        List<ShopSalesPromotionPOJO> shows = new ArrayList<>();
        if (size <= DEFALUTSHOWLINES) {//最多显示3行
            shows.addAll(list);
        } else {
            // For 5 promotions this keeps the first 3; subList is a view backed by the caller's
            // list.
            shows = list.subList(0, DEFALUTSHOWLINES);
        }
        for (int i = 0; i < shows.size(); i++) {
            ShopSalesPromotionPOJO mData = shows.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_promotions, this, false);
            TextView title_tv = view.findViewById(R.id.title);
            ImageView lable_iv = view.findViewById(R.id.lable);
            TextView content = view.findViewById(R.id.content);
            TextView allNum = view.findViewById(R.id.allNum);

            title_tv.setText(title);
            // Rows without a tag image leave the label image view as the layout defines it.
            if (mData.getTagImg() != null) {
                // The label is sized from an 18dp base and the tag's proportion before the image
                // loads.
                GLSmallLableUtil.setLableLp(lable_iv, DensityUtils.dp2px(mContext, 18.0F), mData.getTagImg().getProportion());
                Glide.with(mContext).load(mData.getTagImg().getImgUrl()).into(lable_iv);
            }

            content.setText(mData.getContent());


            if (i == 0) {
                // With 5 promotions the first row reads 共5个; with a single promotion its text is
                // blank.
                if (size >= 2) {// 超过两个
                    allNum.setText(String.format("共%d个", size));
                } else {
                    allNum.setText("");
                    // Removes the gap the empty text would otherwise leave beside its compound
                    // drawable.
                    allNum.setCompoundDrawablePadding(0);
                }
                title_tv.setVisibility(View.VISIBLE);
                allNum.setVisibility(View.VISIBLE);
            } else {
                // The text is set, but INVISIBLE keeps its space so the content column lines up
                // with the first row.
                allNum.setText(String.format("共%d个", size));
                title_tv.setVisibility(View.INVISIBLE);
                allNum.setVisibility(View.INVISIBLE);
            }

            GLViewClickUtil.setNoFastClickListener(view, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // Stops here when the privacy agreement screen is shown instead.
                    if (LoginHelper.toAgreePrivacyActivty(mContext)) {//显示协议
                        return;
                    }
                    // Checks the full list rather than the shown rows, so only a one-promotion
                    // list goes straight to its action.
                    if (list.size() > 1) {
                        // The cast needs the caller's list to be Serializable, such as an
                        // ArrayList, or it throws.
                        GLViewManager.getIns().showActivity(mContext, new Intent(mContext, GLBottompromotionsActivity.class).putExtra("promotionsList", (Serializable) list), 1, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
                    } else {
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, mData);
                        // After the action runs, asks GLViewManager to pop the bottom-sheet
                        // activity.
                        GLViewManager.getIns().pop(GLBottompromotionsActivity.class);
                    }
                }
            });

            addView(view);
        }
    }
}
