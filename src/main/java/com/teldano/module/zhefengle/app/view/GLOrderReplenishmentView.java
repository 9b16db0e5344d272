/*
 * Renders a vertical list of pending extra payments, either replenishment or tariff, from
 * GLReplenishmentModel items. Only models flagged as shown and with a price above zero get a row.
 * Each row shows an optional description, a tips line with the formatted price, and a button that
 * hands the row's pay type and price to OnReplenishmentClickListener. Dividers separate rows, and
 * the last row's divider is hidden. The whole view is hidden when no row is added.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.model.GLReplenishmentModel;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GLOrderReplenishmentView extends LinearLayout {
    private final LayoutInflater mInflater;
    private OnReplenishmentClickListener mClickListener = null;

    public GLOrderReplenishmentView(Context context) {
        this(context, null);
    }

    public GLOrderReplenishmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLOrderReplenishmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnReplenishmentClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Inflated with this view as parent only for layout params; the caller attaches the row with
     * addView.
     */
    private View getView() {
        return mInflater.inflate(R.layout.item_order_replenishment_layout, this, false);
    }

    /**
     * 设置补货tips
     * 1.补货两种类型:补货,补缴关税
     * 2.多个补货ui显示,分割线
     *
     * @param replenishmentModels 补货model
     */
    public void setReplenishmentTips(List<GLReplenishmentModel> replenishmentModels) {
        // Old rows are cleared first, so each call fully replaces the list.
        removeAllViews();
        if (GLListUtil.isEmpty(replenishmentModels)) {
            setVisibility(GONE);
            return;
        }

        List<View> lines = new ArrayList<>();
        boolean isVisible = false;
        int size = replenishmentModels.size();
        for (int i = 0; i < size; i++) {
            GLReplenishmentModel replenishmentModel = replenishmentModels.get(i);
            String desc = replenishmentModel.getDesc();
            double price = replenishmentModel.getPrice();
            boolean isShow = replenishmentModel.isShow();
            // A price of 0 or below, or a model not flagged as shown, adds no row.
            if (isShow && !(price <= 0)) {
                GLPaymentPayTypeEnum paymentPayType = replenishmentModel.getPaymentPayType();
                View view = getView();
                TextView tvDesc = GLResourcesUtil.findView(view, R.id.tvDesc);
                TextView tvReplenishmentTips = GLResourcesUtil.findView(view, R.id.tvReplenishmentTips);
                TextView tvReplenishment = GLResourcesUtil.findView(view, R.id.tvReplenishment);
                View line = GLResourcesUtil.findView(view, R.id.viewBottomLine);
                setClick(tvReplenishment, paymentPayType, price);
                setDescVisible(desc, tvDesc);
                // Dividers are collected so the last added one can be hidden once all rows exist.
                lines.add(line);
                setReplenishmentText(price, paymentPayType, tvReplenishmentTips, tvReplenishment);
                addView(view);
                isVisible = true;
            } else {
                setVisibility(GONE);
            }
        }
        setViewLinesVisible(lines);
        // The final visibility depends only on whether any row was added, so the GONE set inside
        // the loop for skipped models is overridden here when another row was added.
        setVisibility(isVisible ? VISIBLE : GONE);
    }


    private void setDescVisible(String desc, TextView tvDesc) {
        if (StringUtils.isBlank(desc)) {
            tvDesc.setVisibility(GONE);
        } else {
            tvDesc.setText(desc);
            tvDesc.setVisibility(VISIBLE);
        }
    }

    /**
     * PAY_TARIFF picks the tariff title and tips strings, and every other pay type picks the
     * replenishment strings. The tips template gets the price as the string from get2PointString
     * and is rendered as HTML.
     */
    private void setReplenishmentText(double price, GLPaymentPayTypeEnum paymentPayType, TextView tvReplenishmentTips, TextView tvReplenishment) {
        String replenishmentTitleStr;
        String tipsStr;
        // Caps the tips line at 80 percent of the display width.
        tvReplenishmentTips.setMaxWidth((int) (SystemUtil.getDisplayAreaWidth() * 0.8f));
        switch (paymentPayType) {
            case PAY_TARIFF:
                replenishmentTitleStr = GLResourcesUtil.getString(R.string.bu_tariff);
                tipsStr = GLResourcesUtil.getString(R.string.bu_tariff_tips);
                break;
            default:
                replenishmentTitleStr = GLResourcesUtil.getString(R.string.replenishment);
                tipsStr = GLResourcesUtil.getString(R.string.replenishment_tips);
                break;
        }

        tipsStr = String.format(tipsStr, GLNumberUtils.get2PointString(price));
        tvReplenishmentTips.setText(Html.fromHtml(tipsStr));
        tvReplenishment.setText(replenishmentTitleStr);
    }

    /**
     * Hides only the last divider. With 3 rows, indices 0 and 1 stay visible and index 2 is
     * hidden; with 1 row its only divider is hidden.
     */
    private void setViewLinesVisible(List<View> viewLines) {
        int size = viewLines.size();
        for (int i = 0; i < size; i++) {
            View view = viewLines.get(i);
            if (i == (size - 1)) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
    }

    // 补货/补缴关税
    private void setClick(View view, final GLPaymentPayTypeEnum paymentPayType, final double price) {
        GLViewClickUtil.setNoFastClickListener(view, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClick(paymentPayType, price);
                }
            }
        });
    }

    public interface OnReplenishmentClickListener {
        void onClick(GLPaymentPayTypeEnum paymentPayType, double price);
    }
}
