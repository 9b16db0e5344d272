/*
 * Shows order tips as a vertical block: a dash divider above a container of text rows, each row
 * inflated from its own layout. The constructor inflates this frame and caches the divider and the
 * row container, so setTipsData can later clear that container and refill it with one row per
 * string. When there is nothing to show, the whole view hides itself.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

/**
 * 订单信息view
 *
 */
public class GLOrderTipsView extends LinearLayout {

    private View viewDashLine = null;
    private LinearLayout llTipsItem = null;
    /**
     * Assigned before setTipsView runs in the constructor, because setTipsView uses it to inflate
     * the frame.
     */
    private final LayoutInflater mInflater;


    public GLOrderTipsView(Context context) {
        this(context, null);
    }

    public GLOrderTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLOrderTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.mInflater = LayoutInflater.from(context);
        setTipsView();
    }

    /**
     * 设置提示内容
     *
     * @param tips      一行文字
     * @param showDashLine 是否展示分割线
     */
    public void setTipsData(String tips, boolean showDashLine) {
        setTipsData(tips, null, showDashLine);
    }

    /**
     * 设置提示列表
     *
     * @param tipsList     列表
     * @param showDashLine 是否展示分割线
     */
    public void setTipsData(String tips, List<String> tipsList, boolean showDashLine) {

        // The divider's visibility is set even when the whole view ends up hidden below.
        if (showDashLine) {
            viewDashLine.setVisibility(VISIBLE);
        } else {
            viewDashLine.setVisibility(GONE);
        }

        // Rows from an earlier call are dropped first, so each call replaces the content instead
        // of appending to it.
        llTipsItem.removeAllViews();

        // A non-empty list takes priority over tips: for a list of three strings, three rows are
        // added and tips is not shown. Only an empty list together with empty tips hides the view.
        if (GLListUtil.isEmpty(tipsList)) {
            if (TextUtils.isEmpty(tips)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                //只显示一行文字
                View itemView = getTipsItemView(llTipsItem);
                TextView tvTips = getTipsTextView(itemView);
                setTipsText(tvTips, tips);
                llTipsItem.addView(itemView);
            }

        } else {
            setVisibility(VISIBLE);
            //循环显示多行文字
            for (String tipItem : tipsList) {
                View itemView = getTipsItemView(llTipsItem);
                TextView tvTips = getTipsTextView(itemView);
                setTipsText(tvTips, tipItem);
                llTipsItem.addView(itemView);
            }
        }


    }

    private void setTipsView() {
        // Inflated without attaching, so the parent still supplies layout params; addView below
        // attaches it once.
        View orderTipsLayout = mInflater.inflate(R.layout.item_order_tips_layout, this, false);
        viewDashLine = GLResourcesUtil.findView(orderTipsLayout, R.id.viewDashLine);
        llTipsItem = GLResourcesUtil.findView(orderTipsLayout, R.id.llTipsItem);

        addView(orderTipsLayout);
    }

    private View getTipsItemView(ViewGroup viewGroup) {
        // The row gets layout params from the container, but the caller attaches it with addView.
        return mInflater.inflate(R.layout.item_order_tips_item_layout, viewGroup, false);
    }

    private TextView getTipsTextView(View itemView) {
        return GLResourcesUtil.findView(itemView, R.id.tvTips);
    }

    private void setTipsText(TextView tvTips, String tips) {
        tvTips.setText(tips);
    }
}
