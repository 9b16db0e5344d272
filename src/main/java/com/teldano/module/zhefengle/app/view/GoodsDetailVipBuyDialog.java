/*
 * A bottom dialog that breaks down a member purchase price from a GoodsDetailVipPriceInfo: the pay
 * price, the page price, the member reduction, an optional coupon reduction, and the membership
 * fee shown on the buy button. The constructor only stores the info and the click listener; the
 * values are written into the ButterKnife-bound views when init runs. Buy clicks are handed to
 * OnDialogClickListener without closing the dialog, and the close button is the one that dismisses
 * it.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailVipPriceInfo;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

public class GoodsDetailVipBuyDialog extends AUBottomDialog {

    @BindView(R.id.currentPrice)
    TextView currentPrice;
    @BindView(R.id.currentPriceNotes)
    TextView currentPriceNotes;
    @BindView(R.id.originPrice)
    TextView originPrice;
    @BindView(R.id.originPriceNotes)
    TextView originPriceNotes;
    @BindView(R.id.vipCoupon)
    TextView vipCoupon;
    @BindView(R.id.vipCouponNotes)
    TextView vipCouponNotes;

    @BindView(R.id.smybol1)
    TextView smybol1;
    @BindView(R.id.discount_price)
    TextView discount_price;
    @BindView(R.id.discount_priceNotes)
    TextView discount_priceNotes;
    @BindView(R.id.symbol2)
    LinearLayout symbol2;

    @BindView(R.id.symbol3)
    TextView symbol3;
    @BindView(R.id.lin3)
    LinearLayout lin3;
    @BindView(R.id.btnBuy)
    TextView btnBuy;
    @BindView(R.id.close)
    ImageView close;

    /**
     * setPriceInfo reads this without a null check. The constructor must receive non-null info,
     * and its pay, page and member reduction entries must also be non-null.
     */
    private GoodsDetailVipPriceInfo mInfo;
    private OnDialogClickListener mOnDialogClickListener;

    public GoodsDetailVipBuyDialog(Context context, GoodsDetailVipPriceInfo info, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.mInfo = info;
        this.mOnDialogClickListener = onDialogClickListener;

    }

    @OnClick({R.id.btnBuy, R.id.close, R.id.rlBtn})
    public void doClick(View v) {
        // Clicks that NoDoubleClickUtil.isValidClick rejects are dropped before any action is
        // taken.
        if (! NoDoubleClickUtil.isValidClick()) {
            return;
        }

        switch (v.getId()) {
            // The button and the rlBtn area both trigger the same confirm callback.
            case R.id.btnBuy:
            case R.id.rlBtn:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onClickSure();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    protected boolean isBottomSlide() {
        return false;
    }

    @Override
    public void init(View rootView) {
        // setPriceInfo runs after super.init because it writes into the @BindView fields.
        super.init(rootView);
        setPriceInfo();
    }

    private void setPriceInfo() {
        // Prices get a "¥" prefix and are formatted by StringUtils.setPriceText at 23sp, converted
        // to pixels.
        StringUtils.setPriceText(currentPrice, "¥" + mInfo.getPayPrice().getAmount(), DensityUtil.sp2px(getContext(), 23));
        currentPriceNotes.setText(mInfo.getPayPrice().getExplain());
        StringUtils.setPriceText(originPrice, "¥" + mInfo.getPagePrice().getAmount(), DensityUtil.sp2px(getContext(), 23));
        originPriceNotes.setText(mInfo.getPagePrice().getExplain());

        // The member reduction amount is shown as given, without a currency prefix.
        vipCoupon.setText(mInfo.getVipReduction().getAmount());
        vipCouponNotes.setText(mInfo.getVipReduction().getExplain());

        GoodsDetailVipPriceInfo.Info info = mInfo.getCouponReduction();

        // Without a coupon reduction, its row lin3 and symbol2 are hidden, and the separator texts
        // smybol1 and symbol3 are rewritten.
        if (info == null) {
            smybol1.setText("=");
            symbol2.setVisibility(View.GONE);
            symbol3.setText("*");
            lin3.setVisibility(View.GONE);
        } else {
            StringUtils.setPriceText(discount_price, "¥" + info.getAmount(), DensityUtil.sp2px(getContext(), 23));
            discount_priceNotes.setText(info.getExplain());
        }

        String tip = "¥" + mInfo.getVipFee();
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        int count = tip.length();
        // The 20dip span starts at index 1, so the "¥" keeps its default size. A fee of "99" gives
        // "¥99", count is 3, and only "99" is enlarged.
        style.setSpan(new AbsoluteSizeSpan(20, true), 1, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnBuy.setText(style);
    }


    @Override
    public int getContentViewRes() {
        return R.layout.dialog_goods_detail_vip;
    }

    public interface OnDialogClickListener {
        public void onClickSure();
    }
}
