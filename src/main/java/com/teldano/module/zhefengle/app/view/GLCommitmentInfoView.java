/*
 * Shows commitment entries from a list of DetailDescPOJO as a centered horizontal row of
 * icon-and-title items, with stretching 1dp line views between them. setDetailInfo rebuilds the
 * row on every call and hides the view when the list is empty. A tap anywhere on the row calls the
 * listener set through setCommitmentInfoListener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.DetailDescPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * 用户显示商品详情页的，保证金信息等
 */
public class GLCommitmentInfoView extends LinearLayout {
    private static final int DEFAULT_COLUMN = 4;
    private final LayoutInflater mInflater;
    private IClickCommitmentInfoListener mCommitmentInfoListener = null;

    public GLCommitmentInfoView(Context context) {
        this(context, null);
    }

    public GLCommitmentInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCommitmentInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mInflater = LayoutInflater.from(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    public void setDetailInfo(List<DetailDescPOJO> descPOJOs) {
        // Old children are cleared before the empty check, so an empty or null list also drops the
        // previous entries before hiding the row.
        removeAllViews();
        if (GLListUtil.isEmpty(descPOJOs)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        for (int i = 0; i < descPOJOs.size(); i++) {
            DetailDescPOJO pojo = descPOJOs.get(i);
            View rootView = mInflater.inflate(R.layout.item_commitment_info_layout, this, false);
            ImageView ivCommitmentInfo = GLResourcesUtil.findView(rootView, R.id.ivCommitmentInfo);
            TextView tvCommitmentInfo = GLResourcesUtil.findView(rootView, R.id.tvCommitmentInfo);
            // Items wrap their content, so only the separators take up the spare width.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GLImageLoaderUtil.displayImage(pojo.getIcon(), ivCommitmentInfo);
            tvCommitmentInfo.setText(pojo.getTitle());
            addView(rootView);

            /**增加分割线*/
            if (i != descPOJOs.size() - 1) {
                View lineView = new View(getContext());
                // Width 0 with weight 1 shares the leftover width equally, so two separators each
                // get half; the height is 1dp converted to pixels.
                LayoutParams params = new LayoutParams(0, DensityUtils.dp2px(getContext(), 1.0F));
                params.weight = 1;
                lineView.setLayoutParams(params);
                addView(lineView);
            }
        }

        // The listener is read at tap time, so setCommitmentInfoListener may be called before or
        // after setDetailInfo. The click handler is set on the whole row rather than on each item.
        GLViewClickUtil.setNoFastClickListener(this, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mCommitmentInfoListener != null) {
                    mCommitmentInfoListener.onClickDetailInfo();
                }
            }
        });
    }

    /**
     * 设置点击详细信息的回调
     *
     * @param listener
     */
    public void setCommitmentInfoListener(IClickCommitmentInfoListener listener) {
        mCommitmentInfoListener = listener;
    }

    public interface IClickCommitmentInfoListener {
        public void onClickDetailInfo();
    }
}
