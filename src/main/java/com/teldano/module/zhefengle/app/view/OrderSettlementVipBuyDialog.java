/*
 * A bottom dialog that shows four price lines for a VIP purchase at order settlement and reports
 * the user's cancel or buy choice to a caller-supplied listener. The constructor only stores the
 * four price infos and the listener. The view fields are filled by
 * OrderSettlementVipBuyDialog_ViewBinding, and init then writes each info's amount and explanation
 * into them. doClick is the single click entry for the close, cancel and buy views. It drops
 * clicks that NoDoubleClickUtil rejects before it looks at which view was clicked.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

public class OrderSettlementVipBuyDialog extends AUBottomDialog {


    /**
     * The bound view fields are package-private because the generated binding class assigns them
     * directly. Each one must exist in dialog_settlement_vip, or binding fails.
     */
    @BindView(R.id.close)
    ImageView close;
    // 尊享价
    @BindView(R.id.currentPrice)
    TextView currentPrice;

    @BindView(R.id.currentPriceNotes)
    TextView currentPriceNotes;

    // 原价
    @BindView(R.id.originPrice)
    TextView originPrice;

    @BindView(R.id.originPriceNotes)
    TextView originPriceNotes;
    // 折扣优惠
    @BindView(R.id.discount_price)
    TextView discount_price;

    @BindView(R.id.discount_priceNotes)
    TextView discount_priceNotes;
    // vip券抵扣
    @BindView(R.id.vipCoupon)
    TextView vipCoupon;

    @BindView(R.id.vipCouponNotes)
    TextView vipCouponNotes;

    @BindView(R.id.btnBuy)
    TextView btnBuy;

    private OnDialogClickListener mOnDialogClickListener;

    /**
     * These four infos are dereferenced in setPriceInfo without null checks, so callers must pass
     * non-null values.
     */
    private OrderSettlementPOJO.Info payAmount;
    private OrderSettlementPOJO.Info oriPayAmount;
    private OrderSettlementPOJO.Info openVipAmount;
    private OrderSettlementPOJO.Info vipReduction;

    public OrderSettlementVipBuyDialog(Context context,
                                       OrderSettlementPOJO.Info payAmount,
                                       OrderSettlementPOJO.Info oriPayAmount,
                                       OrderSettlementPOJO.Info openVipAmount,
                                       OrderSettlementPOJO.Info vipReduction,
                                       OnDialogClickListener onDialogClickListener) {
        super(context);
        this.mOnDialogClickListener = onDialogClickListener;
        this.payAmount = payAmount;
        this.oriPayAmount = oriPayAmount;
        this.openVipAmount = openVipAmount;
        this.vipReduction = vipReduction;
    }

    /**
     * Close only dismisses and tells the listener nothing. Cancel dismisses and then calls
     * onClickCancel. Buy calls onClickSure but leaves the dialog open, so the listener decides
     * when to dismiss it.
     */
    @OnClick({R.id.close, R.id.btnCancel, R.id.btnBuy})
    public void doClick(View view) {
        if(! NoDoubleClickUtil.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                if(mOnDialogClickListener != null) {
                    mOnDialogClickListener.onClickCancel();
                }
                break;
            case R.id.btnBuy:
                if(this.mOnDialogClickListener != null) {
                    mOnDialogClickListener.onClickSure();
                }
                break;

        }

    }

    @Override
    protected boolean isBottomSlide() {
        return false;
    }

    /**
     * This layout must contain every id bound by the binding class, including btnCancel, which has
     * a click handler but no field.
     */
    @Override
    public int getContentViewRes() {
        return R.layout.dialog_settlement_vip;
    }

    /**
     * setPriceInfo writes into the bound TextViews, so it runs only after the base class's init
     * has finished.
     */
    @Override
    public void init(View contentView) {
        super.init(contentView);


        setPriceInfo();
    }

    /**
     * Each amount is prefixed with a yen sign, so an amount of 59.9 becomes "¥59.9". It is passed
     * to StringUtils.setPriceText together with 23sp converted to pixels for the current display.
     * The explanation text goes unchanged into the matching notes view.
     */
    private void setPriceInfo(){
        StringUtils.setPriceText(currentPrice, "¥"+payAmount.getAmount(), DensityUtil.sp2px(getContext(), 23));
        currentPriceNotes.setText(payAmount.getExplain());

        StringUtils.setPriceText(originPrice, "¥"+oriPayAmount.getAmount(), DensityUtil.sp2px(getContext(), 23));
        originPriceNotes.setText(oriPayAmount.getExplain());

        StringUtils.setPriceText(discount_price, "¥"+openVipAmount.getAmount(), DensityUtil.sp2px(getContext(), 23));
        discount_priceNotes.setText(openVipAmount.getExplain());

        StringUtils.setPriceText(vipCoupon, "¥"+vipReduction.getAmount(), DensityUtil.sp2px(getContext(), 23));
        vipCouponNotes.setText(vipReduction.getExplain());
    }


    /**
     * Only the cancel and buy buttons reach this listener; the close icon does not.
     */
    public interface OnDialogClickListener {

        /**
         * 点取消
         */
        void onClickCancel();
        /**
         * 点确认
         */
        void onClickSure();


    }
}
